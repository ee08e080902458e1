/*
 * Mutable payment configuration holding per-method hide flags, fee options, and a username and
 * password. Every hide flag starts true, so all payment methods begin hidden until a setter turns
 * one off. The fee fields have their own defaults.
 */
package app.model3;

public final class PaymentSettings {
    public static final int $stable = 8;
    /**
     * The hide flags are primitives and can never be null, unlike the boxed fee and active flags.
     */
    private boolean cardHide;
    private boolean eMIHide;
    private Boolean feeActive;
    /**
     * Defaults to true while feeActive starts null, so the two fee flags can differ until both are
     * set.
     */
    private Boolean feeActiveNew = true;
    /**
     * Starts at 10000 until setMinFee replaces it; the setter also accepts null.
     */
    private Integer minFee = 10000;
    /**
     * Public field with no accessor; callers read and write it directly, and it starts null.
     */
    public Boolean isActive;
    private boolean netBankingHide;
    private String password;
    private boolean payLaterHide;
    private boolean upiHide;
    private String username;
    private boolean walletHide = true;

    /**
     * Field initializers run before this body, so walletHide is already true when the other five
     * hide flags are set.
     */
    public PaymentSettings() {
        this.netBankingHide = true;
        this.upiHide = true;
        this.cardHide = true;
        this.eMIHide = true;
        this.payLaterHide = true;
    }

    public final boolean getCardHide() {
        return this.cardHide;
    }

    public final boolean getEMIHide() {
        return this.eMIHide;
    }

    public final Boolean getFeeActive() {
        return this.feeActive;
    }

    public final Boolean getFeeActiveNew() {
        return this.feeActiveNew;
    }

    public final Integer getMinFee() {
        return this.minFee;
    }

    public final boolean getNetBankingHide() {
        return this.netBankingHide;
    }

    public final String getPassword() {
        return this.password;
    }

    public final boolean getPayLaterHide() {
        return this.payLaterHide;
    }

    public final boolean getUpiHide() {
        return this.upiHide;
    }

    public final String getUsername() {
        return this.username;
    }

    public final boolean getWalletHide() {
        return this.walletHide;
    }

    public final void setCardHide(boolean z) {
        this.cardHide = z;
    }

    public final void setEMIHide(boolean z) {
        this.eMIHide = z;
    }

    public final void setFeeActive(Boolean bool) {
        this.feeActive = bool;
    }

    public final void setFeeActiveNew(Boolean bool) {
        this.feeActiveNew = bool;
    }

    public final void setMinFee(Integer num) {
        this.minFee = num;
    }

    public final void setNetBankingHide(boolean z) {
        this.netBankingHide = z;
    }

    public final void setPassword(String str) {
        this.password = str;
    }

    public final void setPayLaterHide(boolean z) {
        this.payLaterHide = z;
    }

    public final void setUpiHide(boolean z) {
        this.upiHide = z;
    }

    public final void setUsername(String str) {
        this.username = str;
    }

    public final void setWalletHide(boolean z) {
        this.walletHide = z;
    }
}
