/*
 * Declares an empty class with no fields or methods.
 */
package app.renlalix.com.myaccounts_pro.Utiity;

public class ResultActivity {
}
