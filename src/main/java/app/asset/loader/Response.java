package app.asset.loader;

public class Response {
    public int timer;
    public int running;

    public Response(int timer, int running) {
        this.timer = timer;
        this.running = running;
    }

    public int timer() {
        return this.timer;
    }

    public int running() {
        return this.running;
    }
}
