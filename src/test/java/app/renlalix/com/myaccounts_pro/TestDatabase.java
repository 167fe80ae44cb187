package app.renlalix.com.myaccounts_pro;

import android.content.Context;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import app.renlalix.com.myaccounts_pro.DB.DatabaseHelper;
import app.renlalix.com.myaccounts_pro.DB.SQLdataHelper;

/**
 * Robolectric gives every test a new Application with a new data folder, while SQLdataHelper
 * builds its DatabaseHelper once per class loader: call reset() before each test so that the
 * data layer opens the current test's (empty) database. FileProvider likewise keeps the roots of
 * its paths xml per process, while every test has a new external storage folder.
 */
public class TestDatabase {
    public static void reset() throws Exception {
        Constructor<DatabaseHelper> helper = DatabaseHelper.class.getDeclaredConstructor(Context.class);
        helper.setAccessible(true);
        Field field = SQLdataHelper.class.getDeclaredField("dbHelper");
        field.setAccessible(true);
        field.set(null, helper.newInstance(RuntimeEnvironment.getApplication()));
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
