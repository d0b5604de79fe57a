package priraTor.splash;

/**
 * One app of the start screen's grid, as the apps server lists it.
 */
public class AppItem {

    /**
     * appAccount and appBanner have no getter. AppStorage reads these package-private fields
     * directly to store and restore all five.
     */
    String appName, appLink, appAccount, appLogo, appBanner;

    public AppItem(String appName, String appLink, String appAccount, String appLogo, String appBanner) {
        this.appName = appName;
        this.appLink = appLink;
        this.appAccount = appAccount;
        this.appLogo = appLogo;
        this.appBanner = appBanner;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLink() {
        return appLink;
    }

    public String getAppLogo() {
        return appLogo;
    }
}
