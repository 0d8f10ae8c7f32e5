/*
 * Dispatcher wrapper that queues runnables in j and hands them to h while at most i workers are
 * counted in runningWorkers$volatile. O enqueues first, then claims a slot under lock k and
 * dispatches an sk built from the first task R polls. k and y forward to g, which is the wrapped
 * dispatcher when it is a wz and ry.a otherwise.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends gu implements wz {
    public static final AtomicIntegerFieldUpdater l = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers$volatile");
    /**
     * Field offset of the worker count, read with getIntVolatile while l changes the count.
     */
    public static final long m;
    private volatile int runningWorkers$volatile;
    public final wz g;
    public final gu h;
    public final int i;
    public final fw0 j;
    public final Object k;

    static {
        try {
            m = af.a.objectFieldOffset(LimitedDispatcher.class.getDeclaredField("runningWorkers$volatile"));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public LimitedDispatcher(gu dispatcher, int i) {
        wz wzVar;
        if (dispatcher instanceof wz) {
            wzVar = (wz) dispatcher;
        } else {
            wzVar = null;
        }
        this.g = wzVar == null ? ry.a : wzVar;
        this.h = dispatcher;
        this.i = i;
        this.j = new fw0();
        this.k = new Object();
    }

    @Override
    public final void O(eu coroutineContext, Runnable runnable) {
        this.j.a(runnable);
        // The unlocked read is only a fast path; the limit is checked again under k before a new
        // worker is counted.
        if (af.a.getIntVolatile(this, m) < this.i) {
            Runnable task;
            int i;
            synchronized (this.k) {
                if (af.a.getIntVolatile(this, m) >= this.i) {
                    i = 0;
                } else {
                    l.incrementAndGet(this);
                    i = 1;
                }
            }
            if (i != 0 && (task = R()) != null) {
                this.h.O(this, new sk(this, task));
            }
        }
    }

    public final Runnable R() {
        while (true) {
            Runnable runnable = (Runnable) this.j.d();
            if (runnable != null) {
                return runnable;
            }
            synchronized (this.k) {
                l.decrementAndGet(this);
                // Decrementing and checking the size under one lock keeps a task queued after the
                // poll from being left behind: the slot is taken back and polling resumes.
                if (this.j.c() == 0) {
                    return null;
                }
                l.incrementAndGet(this);
            }
        }
    }

    @Override
    public final void k(long j, bl cancellableContinuation) {
        this.g.k(j, cancellableContinuation);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.h);
        sb.append(".limitedParallelism(");
        return HashUtils.k(sb, this.i, ')');
    }

    @Override
    public final t10 y(long j, Runnable runnable, eu coroutineContext) {
        return this.g.y(j, runnable, coroutineContext);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
