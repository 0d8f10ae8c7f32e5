package unnamed;

/**
 * Each run passes the stored value, boxed as Long, to onValue.
 */
public final class LongEmitter implements Action {
    public final fe0 onValue;
    public final long value;

    public LongEmitter(fe0 onValue, long value) {
        this.onValue = onValue;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        this.onValue.invoke(Long.valueOf(this.value));
        return nc2.a;
    }
}
