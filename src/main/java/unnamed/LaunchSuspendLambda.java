/*
 * Suspend lambda body. c builds a fresh copy through create and runs it. invokeSuspend passes the
 * stored scope to kh.C twice, first with an st over prefs and repository, then with an i over
 * prefs and importer.
 */
package unnamed;

import kotlin.Unit;

public final class LaunchSuspendLambda extends k12 implements je0 {
    public Object scopeValue;
    public final af1 prefs;
    public final x32 repository;
    public final g52 importer;

    public LaunchSuspendLambda(af1 prefs, x32 repository, g52 importer, et continuation) {
        super(2, continuation);
        this.prefs = prefs;
        this.repository = repository;
        this.importer = importer;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        LaunchSuspendLambda lambda = (LaunchSuspendLambda) create((nu) obj, (et) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped and Unit is returned.
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final et create(Object obj, et continuation) {
        x32 repository = this.repository;
        g52 importer = this.importer;
        LaunchSuspendLambda launchSuspendLambda = new LaunchSuspendLambda(this.prefs, repository, importer, continuation);
        // scopeValue is set only here, so invokeSuspend needs an instance made by create.
        launchSuspendLambda.scopeValue = obj;
        return launchSuspendLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        l01.E(obj);
        nu coroutineScope = (nu) this.scopeValue;
        kh.C(coroutineScope, null, new st(this.prefs, this.repository, null, (byte) 0), 1);
        kh.C(coroutineScope, null, new i(this.prefs, this.importer, null, (byte) 11), 1);
        return Unit.INSTANCE;
    }
}
