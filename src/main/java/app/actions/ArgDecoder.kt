/*
 * Turns saved positional values back into objects, or fills a constraint scope, choosing the
 * branch by the integer fixed at construction. Each invoke call casts its argument to the shape
 * its branch expects: an Int, a Float, a String, a positional List or a T1.u_2 scope. A wrong
 * shape throws a cast or null-pointer error and is never replaced by a fallback. Most list
 * branches read slots by fixed index, treat false or null as an absent optional slot, and hand
 * nested slots to restorer functions read from members of B1.C_2 and B1.E_2. Branches 2 to 5
 * instead build references from string ids, link each screen element's anchors and append every
 * builder's entries to the scope's shared list, returning Unit.
 */
package app.actions

import android.os.Build
import android.util.Log
import app.camera.constrainDialogs
import app.camera.constrainMessages
import java.util.Locale

/**
 * Function selected by [kind]: negates integers, fills the camera screen constraint sets
 * for each aspect ratio, and restores saved text style values from their list form.
 */
class ArgDecoder(val kind: Int) : (Any?) -> Any? {

    /**
     * Rebuilds the kind 27 value from a two-slot list. Slot 0 is a required tag String, and a null
     * there throws NullPointerException from the forced unwrap. Slot 1 is an optional nested value
     * restored by the function read from B1.C_2.i.b; when it is false or null, B1.k receives null
     * as its second argument.
     */
    private fun decodeLabel(value: Any?): Any {
        val list = value as List<Any?>
        val tag = (list[0] as String?)!!
        val savedStyles = list[1]
        // False and null both count as absent, so only other values reach the restorer.
        val styles = if (savedStyles != false && savedStyles != null) {
            (B1.C_2.i.b as (Any?) -> Any?)(savedStyles) as B1.L_2
        } else {
            null
        }
        return B1.k(tag, styles)
    }

    /**
     * Rebuilds the kind 28 value from a list of at least nine slots. Slots 0, 1 and 7 must be
     * non-null and are unwrapped through their a members. Slots 2 and 6 go through restorers and
     * are also effectively required. Slots 3, 4, 5 and 8 are optional and become null when they
     * are false or null.
     */
    private fun decodeLayoutParams(value: Any?): Any {
        val list = value as List<Any?>
        val textAlign = (list[0] as M1.k?)!!.a
        val textDirection = (list[1] as M1.m_2?)!!.a
        val savedLineHeight = list[2]
        // Only null is tested before the restorer here, and the !! below makes a null slot 2
        // throw, so the slot is required; a false value would be handed to the restorer unchanged.
        val lineHeight = (
            if (savedLineHeight != null) {
                (B1.C_2.q.b as (Any?) -> Any?)(savedLineHeight) as N1.o_2
            } else {
                null
            }
        )!!.a
        val savedIndent = list[3]
        // An absent indent is allowed and is passed on as null.
        val indent = if (savedIndent == false || savedIndent == null) {
            null
        } else {
            (B1.C_2.l.b as (Any?) -> Any?)(savedIndent) as M1.q_2
        }
        val savedPlatformStyle = list[4]
        val platformStyle = if (savedPlatformStyle == false || savedPlatformStyle == null) {
            null
        } else {
            (B1.E_2.a.b as (Any?) -> Any?)(savedPlatformStyle) as B1.x_2
        }
        val savedLineHeightStyle = list[5]
        val lineHeightStyle = if (savedLineHeightStyle == false || savedLineHeightStyle == null) {
            null
        } else {
            (B1.C_2.u.b as (Any?) -> Any?)(savedLineHeightStyle) as M1.i_2
        }
        val savedLineBreak = list[6]
        // Unlike slot 2, a false line-break slot is also treated as absent, but the following !!
        // then throws NullPointerException for both false and null.
        val lineBreak = (
            if (savedLineBreak == false || savedLineBreak == null) {
                null
            } else {
                (B1.E_2.b.b as (Any?) -> Any?)(savedLineBreak) as M1.e_2
            }
        )!!.a
        // Slot 7 is taken by a plain cast, so a value of another type throws ClassCastException
        // before the unwrap.
        val hyphens = (list[7] as M1.d_2?)!!.a
        val savedMotion = list[8]
        val motion = if (savedMotion != false && savedMotion != null) {
            (B1.E_2.c.b as (Any?) -> Any?)(savedMotion) as M1.s_2
        } else {
            null
        }
        // Arguments follow slot order 0 through 8, so adding or reordering a slot means changing
        // both the reads above and this call.
        return B1.v_2(
            textAlign,
            textDirection,
            lineHeight,
            indent,
            platformStyle,
            lineHeightStyle,
            lineBreak,
            hyphens,
            motion,
        )
    }

    /**
     * Dispatches on kind, which never changes after construction, so each instance always decodes
     * one shape. Any kind not listed, including negative values and values above 28, falls to the
     * else branch, which expects a list of at least fourteen elements.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Negation wraps on overflow: for Int.MIN_VALUE, -(-2147483648) stays -2147483648
            // because Kotlin Int arithmetic does not check bounds.
            0 -> return -(value as Int)
            // Kind 1 gives the same result as kind 0.
            1 -> return -(value as Int)
            2 -> {
                val scope = value as T1.u_2

                // Constraint references
                val cameraScreen = T1.h_2("cameraScreen")
                // These two references are built from the "menuBar" id string plus an integer
                // rather than from a T1.h_2 reference; the warning and scan-mode blocks below link
                // to them.
                val menuBarEnd = T1.k("menuBar", -2)
                val menuBarBottom = T1.j_2("menuBar", 1)
                val bottomSection = T1.h_2("bottomSection")
                val twoPageOverlay = T1.h_2("twoPageOverlay")
                val timerOverlay = T1.h_2("timerOverlay")
                val qrOverlay = T1.h_2("qrOverlay")

                // Message and dialog placement is delegated to the app.camera extensions. Across
                // branches 2 to 5 only the MessageLayoutStyle argument differs (FIVE_TO_EIGHT
                // here); the dialog call is the same in all four.
                scope.constrainMessages(cameraScreen, bottomSection, MessageLayoutStyle.FIVE_TO_EIGHT)
                scope.constrainDialogs(cameraScreen, twoPageOverlay, timerOverlay, qrOverlay)

                // Constrain rests of the screen
                val screenConstraints = T1.g_2(cameraScreen.a)
                val screenParent = screenConstraints.c
                app.util4.A_2.f(screenConstraints.d, screenParent.b, 0f, 6)
                app.util4.A_2.f(screenConstraints.f, screenParent.d, 0f, 6)
                dk.y_2.g(screenConstraints.g, screenParent.e, 0f, 6)
                // scope.a is the one list shared by every block in this branch; each block ends by
                // appending its builder's b collection to it.
                val constraints = scope.a
                constraints.addAll(screenConstraints.b)

                // Here the menu bar is placed by invoking ConstrainToReference(cameraScreen, 1)
                // directly on a "menuBar" builder. Branches 3 and 5 instead hand a
                // ConstrainToReference to scope.e together with bottomSection.
                val menuBarBlock = ConstrainToReference(cameraScreen, 1)
                val menuBarConstraints = T1.g_2("menuBar")
                menuBarBlock.invoke(menuBarConstraints)
                constraints.addAll(menuBarConstraints.b)

                val bottomConstraints = T1.g_2(bottomSection.a)
                val bottomParent = bottomConstraints.c
                app.util4.A_2.f(bottomConstraints.d, bottomParent.b, 0f, 6)
                app.util4.A_2.f(bottomConstraints.f, bottomParent.d, 0f, 6)
                dk.y_2.g(bottomConstraints.g, bottomParent.e, 0f, 6)
                constraints.addAll(bottomConstraints.b)

                val landscapeGuide = T1.g_2("landscapeGuide")
                // The landscape guide's d anchor is set 16f from its own parent's b anchor, then
                // T1.g_2.c ties the guide to cameraScreen.
                app.util4.A_2.f(landscapeGuide.d, landscapeGuide.c.b, 16f, 4)
                T1.g_2.c(landscapeGuide, cameraScreen)
                constraints.addAll(landscapeGuide.b)

                val portraitGuide = T1.g_2("portraitGuide")
                // On API level 35 (VANILLA_ICE_CREAM) and above, the portrait guide gets a 40f
                // offset from the camera screen's c anchor instead of 16f. Branch 5 repeats this
                // check, while branches 3 and 4 link the guide to menuBarBottom with 16f on every
                // API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    dk.y_2.g(portraitGuide.e, cameraScreen.c, 40f, 4)
                } else {
                    dk.y_2.g(portraitGuide.e, cameraScreen.c, 16f, 4)
                }
                T1.g_2.a(portraitGuide, cameraScreen)
                constraints.addAll(portraitGuide.b)

                val shortcut = T1.g_2("shortcut")
                // The shortcut keeps a 12f offset from the screen's d anchor, and its g anchor is
                // flush with the screen's e anchor.
                app.util4.A_2.f(shortcut.f, cameraScreen.d, 12f, 4)
                dk.y_2.g(shortcut.g, cameraScreen.e, 0f, 6)
                constraints.addAll(shortcut.b)

                val deviceHotWarning = T1.g_2("deviceHotWarning")
                T1.g_2.a(deviceHotWarning, cameraScreen)
                // The warning's e anchor links to the id-based menuBarBottom reference, which was
                // built before the "menuBar" block ran.
                dk.y_2.g(deviceHotWarning.e, menuBarBottom, 0f, 6)
                constraints.addAll(deviceHotWarning.b)

                val twoPageGuide = T1.g_2("twoPageGuide")
                twoPageGuide.b(cameraScreen)
                constraints.addAll(twoPageGuide.b)

                val cameraSettingMenu = T1.g_2("cameraSettingMenu")
                cameraSettingMenu.b(cameraScreen)
                // The same T1.v_2.b value goes through H2.a_2 with argument 1 for both h and g.
                // Branch 5 uses the same pair for the two-page guide as well as for this menu.
                val dimension = T1.v_2.b
                cameraSettingMenu.h(H2.a_2(dimension, 1))
                cameraSettingMenu.g(H2.a_2(dimension, 1))
                constraints.addAll(cameraSettingMenu.b)

                val scanModeMenu = T1.g_2("scanModeMenu")
                // The scan-mode menu links its d and e anchors to the two id-based menu bar
                // references built at the top of the branch.
                app.util4.A_2.f(scanModeMenu.d, menuBarEnd, 0f, 6)
                dk.y_2.g(scanModeMenu.e, menuBarBottom, 0f, 6)
                constraints.addAll(scanModeMenu.b)
                // Constraint branches return Unit, so invoke's result is never null for kinds 2 to
                // 5.
                return Unit
            }

            3 -> {
                // Kind 3 differs from kind 2 in several ways. It uses NINE_TO_SIXTEEN, links the
                // screen's e side to the parent's c side and gives the menu bar its own parent
                // links. It places bottomSection through scope.e, and it ties the shortcut,
                // warning and settings menu to bottomSection or menuBarBottom.
                val scope = value as T1.u_2

                // Constraint references
                val cameraScreen = T1.h_2("cameraScreen")
                val menuBarEnd = T1.k("menuBar", -2)
                val menuBarBottom = T1.j_2("menuBar", 1)
                val bottomSection = T1.h_2("bottomSection")
                val twoPageOverlay = T1.h_2("twoPageOverlay")
                val timerOverlay = T1.h_2("timerOverlay")
                val qrOverlay = T1.h_2("qrOverlay")

                scope.constrainMessages(cameraScreen, bottomSection, MessageLayoutStyle.NINE_TO_SIXTEEN)
                scope.constrainDialogs(cameraScreen, twoPageOverlay, timerOverlay, qrOverlay)

                // Constrain rests of the screen
                val screenConstraints = T1.g_2(cameraScreen.a)
                val screenParent = screenConstraints.c
                // Unlike kind 2, the screen builder links e to the parent's c and leaves g
                // unlinked.
                dk.y_2.g(screenConstraints.e, screenParent.c, 0f, 6)
                app.util4.A_2.f(screenConstraints.d, screenParent.b, 0f, 6)
                app.util4.A_2.f(screenConstraints.f, screenParent.d, 0f, 6)
                val constraints = scope.a
                constraints.addAll(screenConstraints.b)

                val menuBarConstraints = T1.g_2("menuBar")
                val menuBarParent = menuBarConstraints.c
                dk.y_2.g(menuBarConstraints.e, menuBarParent.c, 0f, 6)
                app.util4.A_2.f(menuBarConstraints.d, menuBarParent.b, 0f, 6)
                app.util4.A_2.f(menuBarConstraints.f, menuBarParent.d, 0f, 6)
                constraints.addAll(menuBarConstraints.b)

                // bottomSection is placed through scope.e with ConstrainToReference(cameraScreen,
                // 0) rather than with an explicit builder as in branches 2 and 4.
                scope.e(bottomSection, ConstrainToReference(cameraScreen, 0))

                val landscapeGuide = T1.g_2("landscapeGuide")
                app.util4.A_2.f(landscapeGuide.d, landscapeGuide.c.b, 16f, 4)
                T1.g_2.c(landscapeGuide, cameraScreen)
                constraints.addAll(landscapeGuide.b)

                val portraitGuide = T1.g_2("portraitGuide")
                // The portrait guide is offset 16f from the id-based menuBarBottom reference, with
                // no API-level check in this branch.
                dk.y_2.g(portraitGuide.e, menuBarBottom, 16f, 4)
                T1.g_2.a(portraitGuide, cameraScreen)
                constraints.addAll(portraitGuide.b)

                val shortcut = T1.g_2("shortcut")
                app.util4.A_2.f(shortcut.f, cameraScreen.d, 12f, 4)
                // bottomSection.c is read once and reused for the shortcut, with a 16f gap, and
                // for the warning, with a 0f gap.
                val bottomSectionTop = bottomSection.c
                dk.y_2.g(shortcut.g, bottomSectionTop, 16f, 4)
                constraints.addAll(shortcut.b)

                val deviceHotWarning = T1.g_2("deviceHotWarning")
                T1.g_2.a(deviceHotWarning, cameraScreen)
                dk.y_2.g(deviceHotWarning.g, bottomSectionTop, 0f, 6)
                constraints.addAll(deviceHotWarning.b)

                val twoPageGuide = T1.g_2("twoPageGuide")
                twoPageGuide.b(cameraScreen)
                constraints.addAll(twoPageGuide.b)

                val cameraSettingMenu = T1.g_2("cameraSettingMenu")
                // Unlike kind 2, the settings menu gets no h or g value here; it is tied to
                // cameraScreen by T1.g_2.a and linked by its e anchor to menuBarBottom.
                T1.g_2.a(cameraSettingMenu, cameraScreen)
                dk.y_2.g(cameraSettingMenu.e, menuBarBottom, 0f, 6)
                constraints.addAll(cameraSettingMenu.b)

                val scanModeMenu = T1.g_2("scanModeMenu")
                app.util4.A_2.f(scanModeMenu.d, menuBarEnd, 0f, 6)
                dk.y_2.g(scanModeMenu.e, menuBarBottom, 0f, 6)
                constraints.addAll(scanModeMenu.b)
                return Unit
            }

            4 -> {
                // Kind 4 reads the camera screen's b, d and e anchors once into locals. It reuses
                // them for the menu bar, bottom section, landscape guide and shortcut, where other
                // branches use each builder's own parent anchors.
                val scope = value as T1.u_2

                // Constraint references
                val cameraScreen = T1.h_2("cameraScreen")
                val menuBarEnd = T1.k("menuBar", -2)
                val menuBarBottom = T1.j_2("menuBar", 1)
                val bottomSection = T1.h_2("bottomSection")
                val twoPageOverlay = T1.h_2("twoPageOverlay")
                val timerOverlay = T1.h_2("timerOverlay")
                val qrOverlay = T1.h_2("qrOverlay")

                scope.constrainMessages(cameraScreen, bottomSection, MessageLayoutStyle.THREE_TO_FOUR)
                scope.constrainDialogs(cameraScreen, twoPageOverlay, timerOverlay, qrOverlay)

                // Constrain rests of the screen
                val screenConstraints = T1.g_2(cameraScreen.a)
                val screenParent = screenConstraints.c
                app.util4.A_2.f(screenConstraints.d, screenParent.b, 0f, 6)
                app.util4.A_2.f(screenConstraints.f, screenParent.d, 0f, 6)
                dk.y_2.g(screenConstraints.g, screenParent.e, 0f, 6)
                val constraints = scope.a
                constraints.addAll(screenConstraints.b)

                val menuBarConstraints = T1.g_2("menuBar")
                // The menu bar's e anchor follows cameraScreen.c, and its sides follow the
                // screen's b and d anchors.
                dk.y_2.g(menuBarConstraints.e, cameraScreen.c, 0f, 6)
                val screenStart = cameraScreen.b
                app.util4.A_2.f(menuBarConstraints.d, screenStart, 0f, 6)
                val screenEnd = cameraScreen.d
                app.util4.A_2.f(menuBarConstraints.f, screenEnd, 0f, 6)
                constraints.addAll(menuBarConstraints.b)

                val bottomConstraints = T1.g_2(bottomSection.a)
                // bottomSection gets an explicit builder spanning the screen's sides and flush
                // with its e anchor.
                app.util4.A_2.f(bottomConstraints.d, screenStart, 0f, 6)
                app.util4.A_2.f(bottomConstraints.f, screenEnd, 0f, 6)
                val screenBottom = cameraScreen.e
                dk.y_2.g(bottomConstraints.g, screenBottom, 0f, 6)
                constraints.addAll(bottomConstraints.b)

                val landscapeGuide = T1.g_2("landscapeGuide")
                // The landscape guide is offset 16f from screenStart (cameraScreen.b), while kinds
                // 2, 3 and 5 use the guide's own parent b anchor.
                app.util4.A_2.f(landscapeGuide.d, screenStart, 16f, 4)
                T1.g_2.c(landscapeGuide, cameraScreen)
                constraints.addAll(landscapeGuide.b)

                val portraitGuide = T1.g_2("portraitGuide")
                dk.y_2.g(portraitGuide.e, menuBarBottom, 16f, 4)
                T1.g_2.a(portraitGuide, cameraScreen)
                constraints.addAll(portraitGuide.b)

                val shortcut = T1.g_2("shortcut")
                // The shortcut is flush with the screen's end and bottom anchors, with no 12f
                // margin as in the other three branches.
                app.util4.A_2.f(shortcut.f, screenEnd, 0f, 6)
                dk.y_2.g(shortcut.g, screenBottom, 0f, 6)
                constraints.addAll(shortcut.b)

                val deviceHotWarning = T1.g_2("deviceHotWarning")
                T1.g_2.a(deviceHotWarning, cameraScreen)
                dk.y_2.g(deviceHotWarning.e, menuBarBottom, 0f, 6)
                constraints.addAll(deviceHotWarning.b)

                val twoPageGuide = T1.g_2("twoPageGuide")
                twoPageGuide.b(cameraScreen)
                constraints.addAll(twoPageGuide.b)

                val cameraSettingMenu = T1.g_2("cameraSettingMenu")
                T1.g_2.a(cameraSettingMenu, cameraScreen)
                dk.y_2.g(cameraSettingMenu.e, menuBarBottom, 0f, 6)
                constraints.addAll(cameraSettingMenu.b)

                val scanModeMenu = T1.g_2("scanModeMenu")
                app.util4.A_2.f(scanModeMenu.d, menuBarEnd, 0f, 6)
                dk.y_2.g(scanModeMenu.e, menuBarBottom, 0f, 6)
                constraints.addAll(scanModeMenu.b)
                return Unit
            }

            5 -> {
                // Kind 5 is the only branch that lays out "timerStateToast". It also uses a T1.h_2
                // reference for "menuBar" instead of the id-based menuBarEnd and menuBarBottom.
                val scope = value as T1.u_2

                // Constraint references
                val cameraScreen = T1.h_2("cameraScreen")
                val menuBar = T1.h_2("menuBar")
                val bottomSection = T1.h_2("bottomSection")
                val twoPageOverlay = T1.h_2("twoPageOverlay")
                val timerOverlay = T1.h_2("timerOverlay")
                val qrOverlay = T1.h_2("qrOverlay")

                scope.constrainMessages(cameraScreen, bottomSection, MessageLayoutStyle.DEFAULT)
                scope.constrainDialogs(cameraScreen, twoPageOverlay, timerOverlay, qrOverlay)

                // Constrain rests of the screen
                val timerStateToast = T1.g_2("timerStateToast")
                // The toast spans the screen's b to d anchors, and its g anchor sits 24f from the
                // screen's e anchor.
                app.util4.A_2.f(timerStateToast.d, cameraScreen.b, 0f, 6)
                val screenEnd = cameraScreen.d
                app.util4.A_2.f(timerStateToast.f, screenEnd, 0f, 6)
                val screenBottom = cameraScreen.e
                dk.y_2.g(timerStateToast.g, screenBottom, 24f, 4)
                val constraints = scope.a
                constraints.addAll(timerStateToast.b)

                // The screen builder links e, d and f to its parent, as in kind 3.
                val screenConstraints = T1.g_2(cameraScreen.a)
                val screenParent = screenConstraints.c
                dk.y_2.g(screenConstraints.e, screenParent.c, 0f, 6)
                app.util4.A_2.f(screenConstraints.d, screenParent.b, 0f, 6)
                app.util4.A_2.f(screenConstraints.f, screenParent.d, 0f, 6)
                constraints.addAll(screenConstraints.b)

                // Built from menuBar.a, so this builder targets the same id as the menuBar
                // reference used by scope.e and the scan-mode block below. Its e anchor is linked
                // to the screen's e anchor.
                val menuBarConstraints = T1.g_2(menuBar.a)
                dk.y_2.g(menuBarConstraints.e, screenBottom, 0f, 6)
                val menuBarParent = menuBarConstraints.c
                app.util4.A_2.f(menuBarConstraints.d, menuBarParent.b, 0f, 6)
                app.util4.A_2.f(menuBarConstraints.f, menuBarParent.d, 0f, 6)
                constraints.addAll(menuBarConstraints.b)

                // bottomSection is placed relative to menuBar with ConstrainToReference argument
                // 2, not relative to cameraScreen as in kind 3.
                scope.e(bottomSection, ConstrainToReference(menuBar, 2))

                val landscapeGuide = T1.g_2("landscapeGuide")
                app.util4.A_2.f(landscapeGuide.d, landscapeGuide.c.b, 16f, 4)
                T1.g_2.c(landscapeGuide, cameraScreen)
                constraints.addAll(landscapeGuide.b)

                val portraitGuide = T1.g_2("portraitGuide")
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    dk.y_2.g(portraitGuide.e, cameraScreen.c, 40f, 4)
                } else {
                    dk.y_2.g(portraitGuide.e, cameraScreen.c, 16f, 4)
                }
                T1.g_2.a(portraitGuide, cameraScreen)
                constraints.addAll(portraitGuide.b)

                val shortcut = T1.g_2("shortcut")
                app.util4.A_2.f(shortcut.f, screenEnd, 12f, 4)
                dk.y_2.g(shortcut.g, screenBottom, 16f, 4)
                constraints.addAll(shortcut.b)

                val deviceHotWarning = T1.g_2("deviceHotWarning")
                T1.g_2.a(deviceHotWarning, cameraScreen)
                // The warning's e anchor links to its own builder's parent c anchor, not to a menu
                // bar anchor as in kinds 2 and 4.
                dk.y_2.g(deviceHotWarning.e, deviceHotWarning.c.c, 0f, 6)
                constraints.addAll(deviceHotWarning.b)

                val twoPageGuide = T1.g_2("twoPageGuide")
                twoPageGuide.b(cameraScreen)
                // The dimension value declared here is reused by the cameraSettingMenu block
                // below; moving or removing this line breaks that block.
                val dimension = T1.v_2.b
                twoPageGuide.h(H2.a_2(dimension, 1))
                twoPageGuide.g(H2.a_2(dimension, 1))
                constraints.addAll(twoPageGuide.b)

                val cameraSettingMenu = T1.g_2("cameraSettingMenu")
                cameraSettingMenu.b(cameraScreen)
                cameraSettingMenu.h(H2.a_2(dimension, 1))
                cameraSettingMenu.g(H2.a_2(dimension, 1))
                constraints.addAll(cameraSettingMenu.b)

                val scanModeMenu = T1.g_2("scanModeMenu")
                // The scan-mode menu links d to menuBar.b and g to menuBar.c, a different anchor
                // pair from the d and e links used in the other branches.
                app.util4.A_2.f(scanModeMenu.d, menuBar.b, 0f, 6)
                dk.y_2.g(scanModeMenu.g, menuBar.c, 0f, 6)
                constraints.addAll(scanModeMenu.b)
                return Unit
            }

            // Returns true for any B1.b_2 that is not a B1.v_2 instance. A value that is not a
            // B1.b_2 at all throws ClassCastException before the check.
            6 -> return (value as B1.b_2) !is B1.v_2
            7 -> {
                val range = value as B1.s_2
                // Formats b and c in half-open interval notation: b = 2 and c = 5 gives "[2, 5)".
                return "[" + range.b + ", " + range.c + ")"
            }

            8 -> {
                // Reads four optional slots, restores them all with the one function read from
                // B1.C_2.h.b and passes them in slot order; a false or null slot yields null in
                // that position.
                val list = value as List<Any?>
                val spanStyleRestore = B1.C_2.h.b as (Any?) -> Any?
                val saved = list[0]
                val first = if (saved == false || saved == null) null else spanStyleRestore(saved) as B1.F_2
                val saved2 = list[1]
                val second = if (saved2 == false || saved2 == null) null else spanStyleRestore(saved2) as B1.F_2
                val saved3 = list[2]
                val third = if (saved3 == false || saved3 == null) null else spanStyleRestore(saved3) as B1.F_2
                val saved4 = list[3]
                val fourth = if (saved4 == false || saved4 == null) null else spanStyleRestore(saved4) as B1.F_2
                return B1.L_2(first, second, third, fourth)
            }

            9 -> {
                val list = value as List<Any?>
                // Slot 1 is restored before slot 0 is read, so a null text throws
                // NullPointerException only after the annotation restorer has already run.
                val savedAnnotations = list[1]
                val annotations = if (savedAnnotations == false || savedAnnotations == null) {
                    null
                } else {
                    (B1.C_2.a.b as (Any?) -> Any?)(savedAnnotations) as List<*>
                }
                val text = list[0] as String?
                return B1.g_2(annotations, text!!)
            }

            10 -> {
                val decoration = value as Int
                return M1.l(decoration)
            }

            11 -> {
                // Needs at least two Floats; slot 0 goes first and slot 1 second, and a shorter
                // list throws IndexOutOfBoundsException.
                val list = value as List<Float>
                val scaleX = list[0]
                val skewX = list[1]
                return M1.p_2(scaleX, skewX)
            }

            12 -> {
                val list = value as List<Any>
                // Both slots are required. Only null is tested before the shared restorer, and the
                // !! turns a null slot into NullPointerException; a false slot would reach the
                // restorer.
                val textUnitRestore = B1.C_2.q.b as (Any?) -> Any?
                val savedFirst = list[0]
                val firstLine = (if (savedFirst != null) textUnitRestore(savedFirst) as N1.o_2 else null)!!.a
                val savedRest = list[1]
                val restLine = (if (savedRest != null) textUnitRestore(savedRest) as N1.o_2 else null)!!.a
                return M1.q_2(firstLine, restLine)
            }

            13 -> {
                val weight = value as Int
                return F1.t(weight)
            }

            14 -> {
                val multiplier = value as Float
                return M1.a_2(multiplier)
            }

            15 -> {
                val list = value as List<Any>
                // Both ends must be non-null Ints. They are combined by B1.E_2.b, and B1.M_2
                // receives only the combined value.
                val start = (list[0] as Int?)!!
                val end = (list[1] as Int?)!!
                val packed = B1.E_2.b(start, end)
                return B1.M_2(packed)
            }

            16 -> {
                val list = value as List<Any>
                val savedColor = list[0]
                // In this color slot false and null mean different things. False selects Y0.t.g,
                // an Int goes through Y0.p_2.c, and null reaches the !! and throws
                // NullPointerException.
                val color = (
                    if (savedColor != null) {
                        if (savedColor == false) Y0.t(Y0.t.g) else Y0.t(Y0.p_2.c(savedColor as Int))
                    } else {
                        null
                    }
                )!!.a
                val savedOffset = list[1]
                // The offset slot is required: null throws at the !!, and only null is tested, so
                // a false slot reaches the restorer.
                val offset = (
                    if (savedOffset != null) (B1.C_2.r.b as (Any?) -> Any?)(savedOffset) as X0.b_2 else null
                )!!.a
                // The blur radius is read from slot 2 but passed first to Y0.N_2, ahead of color
                // and offset, so the constructor order differs from the list order.
                val blurRadius = (list[2] as Float?)!!
                return Y0.N_2(blurRadius, color, offset)
            }

            17 -> {
                // A bare false maps to the N1.o_2.c value. Any other input must be a two-slot list
                // holding an amount Float and an N1.p_2, whose a member is passed with the amount
                // to Ai.d_2.h.
                return if (value == false) {
                    N1.o_2(N1.o_2.c)
                } else {
                    val list = value as List<Any>
                    val amount = (list[0] as Float?)!!
                    val unitType = (list[1] as N1.p_2?)!!
                    N1.o_2(Ai.d_2.h(unitType.a, amount))
                }
            }

            18 -> {
                // Has the same shape as decodeLabel but builds B1.l: slot 0 is a required String
                // and slot 1 an optional nested value.
                val list = value as List<Any?>
                val url = (list[0] as String?)!!
                val savedStyles = list[1]
                val styles = if (savedStyles != false && savedStyles != null) {
                    (B1.C_2.i.b as (Any?) -> Any?)(savedStyles) as B1.L_2
                } else {
                    null
                }
                return B1.l(url, styles)
            }

            19 -> {
                // A bare false maps to a fixed Long constant; otherwise the input must be a list
                // of two non-null Floats.
                return if (value == false) {
                    X0.b_2(9205357640488583168L)
                } else {
                    val list = value as List<Any?>
                    val x = (list[0] as Float?)!!
                    val y = (list[1] as Float?)!!
                    // x bits in the high half, y bits in the low half
                    val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                    X0.b_2(packed)
                }
            }

            20 -> {
                val list = value as List<Any>
                // Every element must restore to a non-null value; a false or null element throws
                // NullPointerException at the !!, so no partial list is returned. An empty input
                // gives an empty list wrapped in I1.b_2.
                val locales = ArrayList<I1.a_2>(list.size)
                list.forEach { element ->
                    val locale = if (element == false || element == null) {
                        null
                    } else {
                        (B1.C_2.t.b as (Any?) -> Any?)(element) as I1.a_2
                    }
                    locales.add(locale!!)
                }
                return I1.b_2(locales)
            }

            21 -> {
                val list = value as List<Any>
                // Applies the same per-element rule as kind 20 but returns the ArrayList itself
                // without a wrapper.
                val ranges = ArrayList<B1.e_2>(list.size)
                list.forEach { element ->
                    val range = if (element == false || element == null) {
                        null
                    } else {
                        (B1.C_2.b.b as (Any?) -> Any?)(element) as B1.e_2
                    }
                    ranges.add(range!!)
                }
                return ranges
            }

            22 -> {
                val tag = value as String
                // Locale.forLanguageTag does not throw on malformed input; it resolves ill-formed
                // tags to the undetermined locale, whose tag is "und". This branch only logs that
                // case and still returns a wrapper around the resulting locale.
                val locale = Locale.forLanguageTag(tag)
                if (locale.toLanguageTag() == "und") {
                    Log.e(
                        "Locale",
                        "The language tag $tag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.",
                    )
                }
                return I1.a_2(locale)
            }

            23 -> {
                val list = value as List<Any>
                // Slots 0 and 1 are required and are unwrapped through their a members.
                val alignment = (list[0] as M1.f_2?)!!.a
                val trim = (list[1] as M1.h_2?)!!.a
                (list[2] as M1.g_2?)!!
                return M1.i_2(alignment, trim)
            }

            24 -> {
                val list = value as List<Any>
                // Uses a slot layout of 0 type, 1 payload, 2 start, 3 end and 4 tag. The type and
                // the three scalar slots are checked first, so a null in any of them throws before
                // any payload restorer runs.
                val annotationType = (list[0] as B1.i_2?)!!
                val start = (list[2] as Int?)!!
                val end = (list[3] as Int?)!!
                val tag = (list[4] as String?)!!
                // The payload restorer is chosen by the enum's ordinal. Ordinals 0 to 5 each use a
                // different member of B1.C_2, and ordinal 6 takes a plain String; every branch
                // builds B1.e_2 from tag, start, end and payload.
                return when (annotationType.ordinal) {
                    0 -> {
                        val saved = list[1]
                        val paragraphStyle = if (saved != false && saved != null) {
                            (B1.C_2.g.b as (Any?) -> Any?)(saved) as B1.v_2
                        } else {
                            null
                        }
                        // The payload is required: the check maps false or null to null, and the
                        // !! then throws NullPointerException.
                        B1.e_2(tag, start, end, paragraphStyle!!)
                    }

                    1 -> {
                        val saved = list[1]
                        val spanStyle = if (saved != false && saved != null) {
                            (B1.C_2.h.b as (Any?) -> Any?)(saved) as B1.F_2
                        } else {
                            null
                        }
                        B1.e_2(tag, start, end, spanStyle!!)
                    }

                    2 -> {
                        val saved = list[1]
                        val verbatim = if (saved != false && saved != null) {
                            (B1.C_2.c.b as (Any?) -> Any?)(saved) as B1.P
                        } else {
                            null
                        }
                        B1.e_2(tag, start, end, verbatim!!)
                    }

                    3 -> {
                        val saved = list[1]
                        val urlAnnotation = if (saved != false && saved != null) {
                            (B1.C_2.d.b as (Any?) -> Any?)(saved) as B1.O_2
                        } else {
                            null
                        }
                        B1.e_2(tag, start, end, urlAnnotation!!)
                    }

                    4 -> {
                        val saved = list[1]
                        val urlLink = if (saved != false && saved != null) {
                            (B1.C_2.e.b as (Any?) -> Any?)(saved) as B1.l
                        } else {
                            null
                        }
                        B1.e_2(tag, start, end, urlLink!!)
                    }

                    5 -> {
                        val saved = list[1]
                        val label = if (saved != false && saved != null) {
                            (B1.C_2.f.b as (Any?) -> Any?)(saved) as B1.k
                        } else {
                            null
                        }
                        B1.e_2(tag, start, end, label!!)
                    }

                    6 -> {
                        // Needs no restorer: slot 1 must already be a String and is wrapped in
                        // B1.H_2.
                        val text = (list[1] as String?)!!
                        val stringAnnotation = B1.H_2(text)
                        B1.e_2(tag, start, end, stringAnnotation)
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // Kinds 25 and 26 wrap a required String; a null value throws NullPointerException.
            25 -> return B1.P((value as String?)!!)
            26 -> return B1.O_2((value as String?)!!)
            27 -> return decodeLabel(value)
            28 -> return decodeLayoutParams(value)
            else -> {
                // The fallback reads slots 0 to 4 and 6 to 13, so the list needs at least fourteen
                // elements.
                val list = value as List<Any?>
                val savedColor = list[0]
                // The color slot follows the same three-way rule as in kind 16: false selects
                // Y0.t.g, an Int is converted and null throws.
                val color = (
                    if (savedColor != null) {
                        if (savedColor == false) Y0.t(Y0.t.g) else Y0.t(Y0.p_2.c(savedColor as Int))
                    } else {
                        null
                    }
                )!!.a
                // Font size (slot 1) and letter spacing (slot 7) share this restorer and are both
                // required: null throws at the !!.
                val textUnitRestore = B1.C_2.q.b as (Any?) -> Any?
                val savedFontSize = list[1]
                val fontSize = (if (savedFontSize != null) textUnitRestore(savedFontSize) as N1.o_2 else null)!!.a
                val savedWeight = list[2]
                val fontWeight = if (savedWeight == false || savedWeight == null) {
                    null
                } else {
                    (B1.C_2.m.b as (Any?) -> Any?)(savedWeight) as F1.t
                }
                // Slots 3, 4 and 6 are taken by plain cast with no false check, so null passes
                // through but false throws ClassCastException.
                val fontStyle = list[3] as F1.p_2?
                val fontSynthesis = list[4] as F1.q_2?
                val fontFeatureSettings = list[6] as String?
                val savedSpacing = list[7]
                val letterSpacing = (if (savedSpacing != null) textUnitRestore(savedSpacing) as N1.o_2 else null)!!.a
                val savedShift = list[8]
                val baselineShift = if (savedShift == false || savedShift == null) {
                    null
                } else {
                    (B1.C_2.n.b as (Any?) -> Any?)(savedShift) as M1.a_2
                }
                val savedTransform = list[9]
                val geometricTransform = if (savedTransform == false || savedTransform == null) {
                    null
                } else {
                    (B1.C_2.k.b as (Any?) -> Any?)(savedTransform) as M1.p_2
                }
                val savedLocales = list[10]
                val localeList = if (savedLocales == false || savedLocales == null) {
                    null
                } else {
                    (B1.C_2.s.b as (Any?) -> Any?)(savedLocales) as I1.b_2
                }
                val savedBackground = list[11]
                // The background slot uses the same false, Int and null handling as the color in
                // slot 0.
                val background = (
                    if (savedBackground != null) {
                        if (savedBackground == false) Y0.t(Y0.t.g) else Y0.t(Y0.p_2.c(savedBackground as Int))
                    } else {
                        null
                    }
                )!!.a
                val savedDecoration = list[12]
                val decoration = if (savedDecoration == false || savedDecoration == null) {
                    null
                } else {
                    (B1.C_2.j.b as (Any?) -> Any?)(savedDecoration) as M1.l
                }
                val savedShadow = list[13]
                val shadow = if (savedShadow != false && savedShadow != null) {
                    (B1.C_2.o.b as (Any?) -> Any?)(savedShadow) as Y0.N_2
                } else {
                    null
                }
                // Arguments follow the restored slots in order, with null in the sixth position
                // and a fixed Int last.
                return B1.F_2(
                    color,
                    fontSize,
                    fontWeight,
                    fontStyle,
                    fontSynthesis,
                    null,
                    fontFeatureSettings,
                    letterSpacing,
                    baselineShift,
                    geometricTransform,
                    localeList,
                    background,
                    decoration,
                    shadow,
                    49184,
                )
            }
        }
    }
}
