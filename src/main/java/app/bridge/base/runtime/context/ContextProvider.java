package app.bridge.base.runtime.context;

import u6b1au77d8u8070u8070u7e92.u6b1au7e92u77d8u6b1au8975.u6b1au77d8u6b1au77d8.u6b1au77d8u6b1au77d8.u6b1au6b1au77d8u77d8.ActivityProvider;

/** The current activity and the application, as ActivityProvider keeps them. */
public class ContextProvider extends ActivityProvider {
}
