/*
 * Declares an empty public class with no fields or methods.
 */
package app.renlalix.com.myaccounts_pro;

public class ActivityCalc2 {}
