/*
 * Declares an adapter class with no fields and no methods.
 */
package app.renlalix.com.myaccounts_pro.Adapters;

public class AccountTypeAdapter {
}
