package app.analytics.base.device.timer;

public class TimerHolder {

    public static TimerHolder mInstance;
    public long timer = 0L;

    public static TimerHolder getInstance(){
        if(mInstance == null){
            mInstance = new TimerHolder();
        }
        return mInstance;
    }

}
