/*
 * Declares one public no-argument void method that implementing classes must supply.
 */
package app.renlalix.com.myaccounts_pro;

public interface test {

     void methodname();
}
