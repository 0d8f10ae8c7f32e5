package unnamed;

import android.content.Context;
import android.os.Build;

import com.ralreza.app.R;

/**
 * Builds the settings screen as one scrolling column: an optional restore entry, then the
 * appearance, notes, backup and about sections, each in its own nested column.
 */
public final class SettingsContent implements HandleKey {
    public final boolean showBanner;
    public final Action onRestoreClick;
    public final SettingsViewModel viewModel;
    public final NoteViewModel navState;
    public final Context context;
    public final AnimatedState appearanceState;
    public final AnimatedState sortState;
    public final AnimatedState noteState;

    public SettingsContent(boolean showBanner, Action onRestoreClick, SettingsViewModel viewModel, NoteViewModel navState, Context context, AnimatedState appearanceState, AnimatedState sortState, AnimatedState noteState) {
        this.showBanner = showBanner;
        this.onRestoreClick = onRestoreClick;
        this.viewModel = viewModel;
        this.navState = navState;
        this.context = context;
        this.appearanceState = appearanceState;
        this.sortState = sortState;
        this.noteState = noteState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ra1 columnScope = (ra1) obj;
        bf0 composer = (bf0) obj2;
        int intValue = (Integer) obj3;
        columnScope.getClass();
        int changed = intValue;
        // When bits 1-2 of the flags (mask 6) are zero, the caller has not said whether
        // columnScope changed, so it is compared here: 4 means changed, 2 means unchanged.
        if ((intValue & 6) == 0) {
            changed |= composer.f(columnScope) ? 4 : 2;
        }
        // The body runs unless changed & 19 equals 18. Otherwise the else branch calls
        // composer.R() and keeps what was emitted before.
        if (composer.O(changed & 1, (changed & 19) != 18)) {
            d01 rootModifier = vl0.G(vl0.P(vl0.C(PaddingModifiers.bothScroll, columnScope), vl0.J(composer)), 16.0f, 8.0f, 16.0f, 24.0f);
            // Children of the root column are spaced 20 apart.
            ke spacing = new ke(20.0f, new ge((byte) 0));
            nh startAlignment = a50.r;
            ro policy = po.a(spacing, startAlignment, composer, 0);
            int hash = Long.hashCode(composer.T);
            tc1 locals = composer.l();
            d01 modifier = bi.R(composer, rootModifier);
            vq.c.getClass();
            rr factory = uq.b;
            // composer.S chooses between creating the node from the factory and reusing the
            // current one. Every nested column below repeats this step.
            composer.b0();
            if (composer.S != false) {
                composer.k(factory);
            } else {
                composer.l0();
            }
            // The policy, locals, hash and modifier are applied in this order, and each nested
            // column uses the same order.
            l11.J(uq.f, composer, policy);
            l11.J(uq.e, composer, locals);
            Integer boxedHash = hash;
            db setHash = uq.g;
            l11.x(composer, boxedHash, setHash);
            l11.G(uq.h, composer);
            l11.J(uq.d, composer, modifier);
            // The restore action is emitted only when showBanner is false. Each branch opens and
            // closes its own keyed group, so both paths leave the composer balanced.
            boolean banner = this.showBanner;
            if (!banner) {
                composer.X(-777251197);
                Objects2.g(this.onRestoreClick, null, composer, 0, 2);
                composer.p(false);
            } else {
                composer.X(-777168551);
                composer.p(false);
            }
            ie topStart = ArrangementDefaults.c;
            ie arrangement = topStart;
            ro appearancePolicy = po.a(arrangement, startAlignment, composer, 0);
            int appearanceHash = Long.hashCode(composer.T);
            tc1 appearanceLocals = composer.l();
            d01 appearanceModifier = bi.R(composer, a01.a);
            composer.b0();
            if (composer.S != false) {
                composer.k(factory);
            } else {
                composer.l0();
            }
            l11.J(uq.f, composer, appearancePolicy);
            l11.J(uq.e, composer, appearanceLocals);
            HashUtils.o(appearanceHash, composer, setHash, composer, uq.h);
            l11.J(uq.d, composer, appearanceModifier);
            w01.b(e01.K(R.string.settings_section_appearance, composer), null, 0L, composer, 0);
            // API levels 31 and 33 are checked once and passed as two flags to the appearance
            // section.
            int sdkInt = Build.VERSION.SDK_INT;
            li2.g(null, gh.O(-138227398, new AppearanceSettingsContent(sdkInt >= 31, sdkInt >= 33, this.navState, this.context, this.appearanceState, this.sortState), composer), composer, 48);
            // Closes the appearance column. Every b0() that opens a nested column is matched by a
            // p(true).
            composer.p(true);
            ro notesPolicy = po.a(arrangement, startAlignment, composer, 0);
            int notesHash = Long.hashCode(composer.T);
            tc1 notesLocals = composer.l();
            d01 notesModifier = bi.R(composer, a01.a);
            composer.b0();
            if (composer.S != false) {
                composer.k(factory);
            } else {
                composer.l0();
            }
            l11.J(uq.f, composer, notesPolicy);
            l11.J(uq.e, composer, notesLocals);
            HashUtils.o(notesHash, composer, setHash, composer, uq.h);
            l11.J(uq.d, composer, notesModifier);
            w01.b(e01.K(R.string.settings_section_notes, composer), null, 0L, composer, 0);
            li2.g(null, gh.O(1110992305, new NotesSettingsContent(this.navState, banner, this.noteState, (byte) 0), composer), composer, 48);
            composer.p(true);
            // The export callback is stored in the composition. It is rebuilt only when viewModel
            // changes or nothing is stored yet, so recomposition passes the same instance.
            SettingsViewModel settingsViewModel = this.viewModel;
            boolean exportChanged = composer.h(settingsViewModel);
            Object exportCallback = composer.L();
            kg1 empty = br.a;
            if (exportChanged || exportCallback == empty) {
                exportCallback = new FunctionReferenceAdapter(1, settingsViewModel, SettingsViewModel.class, "exportNotes", "exportNotes(Landroid/net/Uri;)Lkotlinx/coroutines/Job;", 8, (byte) 4);
                composer.i0(exportCallback);
            }
            fe0 onExport = (fe0) exportCallback;
            // Same caching as the export callback, kept as a separate slot so the two callbacks
            // never overwrite each other.
            boolean importChanged = composer.h(settingsViewModel);
            Object importCallback = composer.L();
            if (importChanged || importCallback == empty) {
                importCallback = new FunctionReferenceAdapter(1, settingsViewModel, SettingsViewModel.class, "importNotes", "importNotes(Landroid/net/Uri;)Lkotlinx/coroutines/Job;", 8, (byte) 5);
                composer.i0(importCallback);
            }
            NoteComposeUtils.BackupSettingsSection(onExport, (fe0) importCallback, composer, 0);
            ro aboutPolicy = po.a(arrangement, startAlignment, composer, 0);
            int aboutHash = Long.hashCode(composer.T);
            tc1 aboutLocals = composer.l();
            d01 aboutModifier = bi.R(composer, a01.a);
            composer.b0();
            if (composer.S != false) {
                composer.k(factory);
            } else {
                composer.l0();
            }
            l11.J(uq.f, composer, aboutPolicy);
            l11.J(uq.e, composer, aboutLocals);
            HashUtils.o(aboutHash, composer, setHash, composer, uq.h);
            l11.J(uq.d, composer, aboutModifier);
            w01.b(e01.K(R.string.settings_section_about, composer), null, 0L, composer, 0);
            li2.g(null, SettingsSingletons.aboutContent, composer, 48);
            composer.p(true);
            // The first p(true) closes the about column, the second closes the root column.
            composer.p(true);
        } else {
            composer.R();
        }
        return nc2.a;
    }
}
