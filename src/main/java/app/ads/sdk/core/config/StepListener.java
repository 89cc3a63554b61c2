package app.ads.sdk.core.config;

/**
 * Told when the launch flow reaches a step.
 */
public interface StepListener {
    void onStep(int step);
}
