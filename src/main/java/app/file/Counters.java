package app.file;

public final class Counters {
    public int first = 0;
    public int second = 0;
    public int third = 0;

    public Counters() {
    }

    // The argument is not used.
    public Counters(int ignored) {
    }
}
