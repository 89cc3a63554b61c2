package app.ads.host.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import app.ads.host.core.AdRequest;

public class AdViewContext extends ViewRequest {

    public AdViewContext(Context context, AdRequest request) {
        super(context, request);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public AdRequest getRequest() {
        return request;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    @Override
    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }
    
    @Override
    public String getMaxAgeValue() {
        return deadline;
    }
    
    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setRunning(String running) {
        this.running = running;
    }
    
    public void setLabel(String label) {
    	this.label = label;
    }

    public void addLastCheckTimes(List<String> lastCheckTimes) {
    	lastCheckTime.addAll(lastCheckTimes);
    }

    public void setListener(Listener listener) {
    	this.listener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
    	this.bitmap = bitmap;
    }

	public Object getInstance() {
		return this.instance;
	}

	public void setInstance(Object instance) {
		this.instance = instance;		
	}

}
