package app.sdk.core.service.agreement;

import android.app.Activity;

import app.sdk.core.service.config.PullConfig;

/**
 * Opens the user agreement, privacy policy and child policy of a company (by index), and holds the agreement
 * flag that decides which buttons the agreement screen offers (-1: not set).
 */
public class IndexNavigator {
    private static IndexNavigator instance;

    public int flag = -1;
    public String[] userAgreementLinks = {};
    public String[] privacyPolicyLinks = {};
    public String[] childPolicyLinks = {};

    public static synchronized IndexNavigator getInstance() {
        if (instance == null) {
            instance = new IndexNavigator();
        }
        return instance;
    }

    public void openUserAgreement(Activity activity, int companyIndex) {
        open(activity, userAgreementLinks, companyIndex);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        open(activity, privacyPolicyLinks, companyIndex);
    }

    public void openChildPolicy(Activity activity, int companyIndex) {
        open(activity, childPolicyLinks, companyIndex);
    }

    public int getFlag() {
        return flag;
    }

    private void open(Activity activity, String[] links, int companyIndex) {
        if (companyIndex < links.length) {
            PullConfig.getInstance().openLink(activity, links[companyIndex]);
        }
    }
}
