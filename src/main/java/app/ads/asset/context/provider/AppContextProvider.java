package app.ads.asset.context.provider;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

/** The application, as ActivityProvider keeps it. */
public class AppContextProvider extends ActivityProvider {
}
