/*
 * Holds one account string fixed at construction; the class can be subclassed.
 */
package support;

public class AccountAccessor {
    public final String account;

    public AccountAccessor(String account) {
        this.account = account;
    }
}
