/*
 * Bridges the lifecycle service interface to the TrackerLifecycle singleton. Every callback
 * fetches that instance and forwards its arguments, so application and activity events all reach
 * one shared object.
 */
package app.event.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.event.core.common.service.lifecycle.LifecycleCallbacks;

@ServiceImpl // 实现服务
public class LifecycleServiceImpl implements LifecycleCallbacks {  // 实现生命周期回调接口

    @Override
    public void applicationAttachBaseContext(Application app, Context base) {  // 实现应用上下文注册
        TrackerLifecycle.getInstance().applicationAttachBaseContext(app, base);  
    }

    @Override
    public void init(Context context) {  // 实现初始化
        // The Context argument is not passed on, because TrackerLifecycle.init takes no arguments.
        TrackerLifecycle.getInstance().init();  
    }

    @Override
    public void applicationOnCreate(Application app) {  // 实现应用上下文创建
        TrackerLifecycle.getInstance().applicationOnCreate(app);  
    }

    @Override
    public void activityOnCreate(Activity activity) {  // 实现 Activity 创建
        TrackerLifecycle.getInstance().activityOnCreate(activity);  
    }

    @Override
    public void activityOnResume(Activity activity) {  // 实现 Activity 显示
        TrackerLifecycle.getInstance().activityOnResume(activity);  
    }

    @Override
    public void activityOnPause(Activity activity) {  // 实现 Activity 暂停
        TrackerLifecycle.getInstance().activityOnPause(activity);  
    }

    @Override
    public void activityOnDestroy(Activity activity) {  // 实现 Activity 销毁
        TrackerLifecycle.getInstance().activityOnDestroy(activity);  
    }

    @Override
    public void ensureInstance() {
        // The returned instance is discarded; calling getInstance is the whole effect of this
        // method.
        TrackerLifecycle.getInstance();
    }
}
