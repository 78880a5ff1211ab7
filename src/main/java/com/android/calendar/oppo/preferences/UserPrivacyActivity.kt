/*
 * Builds a legal-text screen at runtime. onCreate reads an int extra stored under PRIVACY_TYPE,
 * which defaults to 1, and uses it to title the toolbar. It then clears the R.id.container
 * LinearLayout and fills it with addUserProtocolViews when the value is 1, or
 * addPersonalProtocolViews for any other value. Both builders are LinearLayout extensions declared
 * inside the activity, so each block can call the activity's private TextView extensions, and each
 * of those writes one or more string resources into the view it receives. CommonUtils and
 * VersionUtil checks decide which resources and sections appear. The lazily computed
 * isSupportedLanguage is handed to every addTextView and addBulletItem call, and tap callbacks
 * route back to openUrl, openFeedbackPage or openPrivacyPage.
 */
package com.android.calendar.oppo.preferences

import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.util.VersionUtil
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.support.BaseActivity
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.calendar.R
import density.DensityUtils
import java.util.Locale
import log.Logger2
import syvator.ContinueManager

/**
 * Activity that holds no view state beyond privacyType and two cached locale values, so recreating
 * it rebuilds the whole text list from scratch in onCreate. Every brand-dependent getter
 * re-queries CommonUtils on each read rather than caching, and the order of its when branches
 * decides the result if more than one check were true.
 */
class UserPrivacyActivity : BaseActivity() {
    /**
     * Holds exactly one language code. Kotlin's `in` on an array uses equals, so the match against
     * Locale.getDefault().language is exact and case-sensitive, and any other code, including a
     * region variant's base language, gives false.
     */
    private val supportedLanguages = arrayOf("my")
    /**
     * Evaluated on the first read of isSupportedLanguage, which happens at the top of whichever
     * builder onCreate calls. Kotlin's default lazy is synchronized and caches its result, so the
     * value is fixed for the lifetime of this activity instance. A locale change only shows up in
     * a newly created instance.
     */
    private val supportedLanguageLazy = lazy { checkLanguageSupported() }
    /**
     * Caches the default locale's language code. It is filled as a side effect of the first
     * isSupportedLanguage read, because checkLanguageSupported reads language2, which forces this
     * lazy. Afterwards language2 and isSupportedLanguage always agree for this instance.
     */
    private val languageLazy = lazy { getDeviceLanguage() }
    /**
     * Selects which document is shown. 1 means the user protocol text and title, and any other int
     * means the personal protocol. The initializer value 1 only matters until onCreate overwrites
     * it, which must happen before initToolbar reads it.
     */
    private var privacyType = 1

    /**
     * True only when both isOnePlus() and isRealme() return false. userProtocolContent93 reads it
     * to pick its resource and to decide whether a tap opens contactWay.
     */
    val isGlobalRegion: Boolean
        get() = !CommonUtils.isOnePlus() && !CommonUtils.isRealme()

    /**
     * Resource chosen by brand check in the order written. isRealme() is tested first, so if both
     * checks returned true the isRealme() string would win. The result is formatted into
     * export_user_protocol_content_1 by userProtocolContent1.
     */
    val appName: String
        get() {
            return when {
                CommonUtils.isRealme() -> getString(R.string.export_realme_name)
                CommonUtils.isOnePlus() -> getString(R.string.export_oneplus_name)
                else -> getString(R.string.export_oppo_name)
            }
        }

    /**
     * Follows the same isRealme()-then-isOnePlus() precedence as appName. When isGlobalRegion is
     * true this falls into the else branch, and userProtocolContent93 opens the resulting string
     * through openUrl on tap. Otherwise it is only passed along as an argument.
     */
    val contactWay: String
        get() {
            return when {
                CommonUtils.isRealme() -> getString(R.string.export_realme_contact_way)
                CommonUtils.isOnePlus() -> getString(R.string.export_oneplus_contact_way)
                else -> getString(R.string.export_oppo_contact_way)
            }
        }

    /**
     * Public read-through to languageLazy, so any reader forces the same cached code that
     * checkLanguageSupported compares.
     */
    val language2: String
        get() = languageLazy.value

    /**
     * Compares the cached language code against supportedLanguages. For example, a default locale
     * whose language is "en" yields false, because that code is not in the one-element array.
     */
    private fun checkLanguageSupported(): Boolean {
        return language2 in supportedLanguages
    }

    /**
     * Locale.getDefault().language returns the language part of the JVM default locale, so the
     * country and any variant are ignored. For example, a locale built from "en" and "US" yields
     * just "en".
     */
    private fun getDeviceLanguage(): String {
        return Locale.getDefault().language
    }

    /**
     * Returns a string resource id, not text. Realme maps to content_3, OnePlus to content_2, and
     * everything else to content_1, tested in that order. privacyTitleK4 and privacyTitleH4 read
     * it each time they run, so the heading follows the current brand checks.
     */
    val privacyTitleRes: Int
        get() {
            return when {
                CommonUtils.isRealme() -> R.string.export_personal_protocol_content_3
                CommonUtils.isOnePlus() -> R.string.export_personal_protocol_content_2
                else -> R.string.export_personal_protocol_content_1
            }
        }

    /**
     * Lazy flag passed to every text and bullet view the builders add. Reading it the first time
     * fills both lazies.
     */
    val isSupportedLanguage: Boolean
        get() = supportedLanguageLazy.value

    /**
     * Requires setContentView to have inflated R.id.toolbar, and requires privacyType to be final,
     * because the title is chosen from it once here and not updated later.
     */
    private fun initToolbar() {
        val toolbar: COUIToolbar = findViewById(R.id.toolbar)
        // The toolbar must be installed as the action bar before supportActionBar is used. Until
        // then supportActionBar is null and the safe calls below would silently do nothing.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowCustomEnabled(false)
        // Reads the layout direction from the current configuration. Setting isAutoMirrored to
        // that flag makes the navigation drawable flip horizontally only under right-to-left
        // layouts. If the toolbar has no navigation icon, the safe call skips this.
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        toolbar.navigationIcon?.isAutoMirrored = isRtl
        // Uses the same test as onCreate's builder choice, so type 1 gets the user protocol title
        // and any other value gets the personal protocol title. This keeps the title and the body
        // consistent.
        val titleRes =
            if (privacyType == 1) {
                R.string.export_calendar_user_protocol
            } else {
                R.string.export_calendar_personal_protocol
            }
        toolbar.setTitle(titleRes)
    }

    /**
     * Appends the personal protocol body to the receiving container. It consists of a
     * version-dependent header, then sections separated mostly by 30dp spacers. Each section is a
     * run of addTextView or addBulletItem calls whose blocks invoke one TextView extension. Views
     * appear in call order, and two points further down add isOnePlus()-only items.
     */
    fun LinearLayout.addPersonalProtocolViews() {
        // Read once so every view in this build receives the same flag, and so the lazy is
        // resolved before the first view is added.
        val isSupported = isSupportedLanguage

        // Header branch. When isOplusVersionAtLeast37() is true, the header is updateTime,
        // useTime, three prompt views and privacyTitleH4. Otherwise it is the update and effective
        // time views and privacyTitleK4. Both start with a 12dp spacer and end with a 24dp spacer.
        if (VersionUtil.isOplusVersionAtLeast37()) {
            // Spacer heights are written in dp and passed through DensityUtils.dp2px before
            // addSpacer. The layout uses three sizes: 12, 24 and 30.
            addSpacer(DensityUtils.dp2px(12f))
            addTextView(isSupported) {
                updateTime()
            }
            addTextView(isSupported) {
                useTime()
            }
            addSpacer(DensityUtils.dp2px(24f))
            addTextView(isSupported) {
                updatePrompt()
            }
            addSpacer(DensityUtils.dp2px(24f))

            addTextView(isSupported) {
                updatePrompt1()
            }
            addTextView(isSupported) {
                updatePrompt2()
            }

            addSpacer(DensityUtils.dp2px(24f))

            addTextView(isSupported) {
                privacyTitleH4()
            }
            addSpacer(DensityUtils.dp2px(24f))
        } else {
            addSpacer(DensityUtils.dp2px(12f))
            addTextView(isSupported) {
                personalProtocolUpdateTimeNew()
            }
            addTextView(isSupported) {
                personalProtocolEffectiveTimeNew()
            }

            addSpacer(DensityUtils.dp2px(24f))

            addTextView(isSupported) {
                privacyTitleK4()
            }
            addSpacer(DensityUtils.dp2px(24f))
        }

        // From here on the body is shared by both versions, apart from the second version check
        // below and the isOnePlus() additions.
        addTextView(isSupported) {
            personalProtocolContent4()
        }
        addTextView(isSupported) {
            personalProtocolContent5()
        }
        addTextView(isSupported) {
            personalProtocolContent6()
        }
        addTextView(isSupported) {
            personalProtocolContent7()
        }

        // A 30dp spacer marks each section boundary. The 24dp size is used only inside the header.
        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContentNew8()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContent9()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContent11()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContent12()
        }
        addTextView(isSupported) {
            personalProtocolContentNew14()
        }
        addTextView(isSupported) {
            personalProtocolContentNew15()
        }
        addTextView(isSupported) {
            personalProtocolContentNew16()
        }
        addTextView(isSupported) {
            personalProtocolContent17()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContent19()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContent20()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContentNew21()
        }
        addTextView(isSupported) {
            personalProtocolContent22()
        }
        addTextView(isSupported) {
            personalProtocolContent23()
        }
        addTextView(isSupported) {
            personalProtocolContent24()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContentNew25()
        }
        addTextView(isSupported) {
            personalProtocolContent26()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContent27Os16()
        }
        addTextView(isSupported) {
            personalProtocolContent28()
        }
        addSpacer(DensityUtils.dp2px(30f))

        if (VersionUtil.isOplusVersionAtLeast37()) {
            addTextView(isSupported) {
                personalProtocolContentTodoOs16()
            }

            addTextView(isSupported) {
                personalProtocolContentTodo1Os16()
            }
        } else {
            addTextView(isSupported) {
                personalProtocolContent29()
            }
            addTextView(isSupported) {
                personalProtocolContent30()
            }
        }
        // A 30dp spacer follows either branch, so the next section lines up the same way on both
        // versions.
        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContentNew32()
        }
        addTextView(isSupported) {
            personalProtocolContent33()
        }
        addTextView(isSupported) {
            personalProtocolContent34()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContent35()
        }
        addTextView(isSupported) {
            personalProtocolContent36()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContent37()
        }
        addTextView(isSupported) {
            personalProtocolContent38()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContent39()
        }
        addTextView(isSupported) {
            personalProtocolContent40()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContentNew41()
        }
        addTextView(isSupported) {
            personalProtocolContent42()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            personalProtocolContentNew43()
        }
        addTextView(isSupported) {
            personalProtocolContent44()
        }
        addTextView(isSupported) {
            personalProtocolContent45()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent46()
        }
        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent47()
        }

        // Like addTextView, addBulletItem takes a block whose receiver is a TextView. That is why
        // the same TextView extension functions serve both.
        addBulletItem(isSupported) {
            personalProtocolContent48()
        }
        addBulletItem(isSupported) {
            personalProtocolContent49()
        }
        addBulletItem(isSupported) {
            personalProtocolContent50()
        }
        addBulletItem(isSupported) {
            personalProtocolContent51()
        }
        addBulletItem(isSupported) {
            personalProtocolContent52()
        }
        addBulletItem(isSupported) {
            personalProtocolContent53()
        }
        addBulletItem(isSupported) {
            personalProtocolContent54()
        }
        addBulletItem(isSupported) {
            personalProtocolContent55()
        }
        addBulletItem(isSupported) {
            personalProtocolContent56()
        }
        addBulletItem(isSupported) {
            personalProtocolContent57()
        }

        // The preceding ten bullets, 48 to 57, are one run with no spacer between them. The spacer
        // here closes that list before the next text section.
        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent58()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContentNew59()
        }
        addTextView(isSupported) {
            personalProtocolContent60()
        }
        addTextView(isSupported) {
            personalProtocolContent61()
        }
        addTextView(isSupported) {
            personalProtocolContent62()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContentNew63()
        }
        addTextView(isSupported) {
            personalProtocolContent64()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent65()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent66()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent67()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent68()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent70()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContentNew72()
        }
        addTextView(isSupported) {
            personalProtocolContent73()
        }
        addTextView(isSupported) {
            personalProtocolContent76()
        }
        addTextView(isSupported) {
            personalProtocolContent77()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContentNew78()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent79()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent81()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContentNew84()
        }
        addTextView(isSupported) {
            personalProtocolContent85()
        }

        addSpacer(DensityUtils.dp2px(30f))
        // Six bullets, 88 to 93, form one list, each built by a TextView extension that writes a
        // single resource.
        addBulletItem(isSupported) {
            personalProtocolContent88()
        }
        addBulletItem(isSupported) {
            personalProtocolContent89()
        }
        addBulletItem(isSupported) {
            personalProtocolContent90()
        }
        addBulletItem(isSupported) {
            personalProtocolContent91()
        }
        addBulletItem(isSupported) {
            personalProtocolContent92()
        }
        addBulletItem(isSupported) {
            personalProtocolContent93()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContentNew94()
        }
        addTextView(isSupported) {
            personalProtocolContent95()
        }
        addTextView(isSupported) {
            personalProtocolContent96()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContentNew97()
        }
        addTextView(isSupported) {
            personalProtocolContent98()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent99Os16()
        }

        // personalProtocolContent102 chooses its own resource and link handler by brand, so this
        // one text view differs on each of the three brand paths.
        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent102()
        }
        // On the isOnePlus() path this bullet follows the plain 102 text. On other devices nothing
        // is added here, and the spacer comes straight after 102.
        if (CommonUtils.isOnePlus()) {
            addBulletItem(isSupported) {
                personalProtocolContent103()
            }
        }
        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent104()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContentNew105()
        }
        addTextView(isSupported) {
            personalProtocolContent106()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent107()
        }
        addTextView(isSupported) {
            personalProtocolContent108()
        }
        addTextView(isSupported) {
            personalProtocolContentNew109()
        }
        addTextView(isSupported) {
            personalProtocolContent110()
        }
        // Views appear in call order, not in the order of the numbers in the function names. Here
        // 138 is placed before 111.
        addBulletItem(isSupported) {
            personalProtocolContent138()
        }
        addBulletItem(isSupported) {
            personalProtocolContent111()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContentNew112()
        }
        addTextView(isSupported) {
            personalProtocolContent113()
        }
        // Four bullets, 114 to 117, under the heading from New112 and the text from 113.
        addBulletItem(isSupported) {
            personalProtocolContent114()
        }
        addBulletItem(isSupported) {
            personalProtocolContent115()
        }
        addBulletItem(isSupported) {
            personalProtocolContent116()
        }
        addBulletItem(isSupported) {
            personalProtocolContent117()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContentNew118()
        }
        addTextView(isSupported) {
            personalProtocolContent119()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContentNew120()
        }
        addTextView(isSupported) {
            personalProtocolContent121()
        }
        // Seven bullets, 122 to 128, form the longest bullet run in this builder.
        addBulletItem(isSupported) {
            personalProtocolContent122()
        }
        addBulletItem(isSupported) {
            personalProtocolContent123()
        }
        addBulletItem(isSupported) {
            personalProtocolContent124()
        }
        addBulletItem(isSupported) {
            personalProtocolContent125()
        }
        addBulletItem(isSupported) {
            personalProtocolContent126()
        }
        addBulletItem(isSupported) {
            personalProtocolContent127()
        }
        addBulletItem(isSupported) {
            personalProtocolContent128()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent129()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            personalProtocolContent130()
        }
        addTextView(isSupported) {
            personalProtocolContent131()
        }
        // The three V2 views sit between 131 and 135 and each write one resource.
        addTextView(isSupported) {
            personalProtocolV2132()
        }
        addTextView(isSupported) {
            personalProtocolV2133()
        }
        addTextView(isSupported) {
            personalProtocolV2134()
        }
        addTextView(isSupported) {
            // 135 is a link text whose callback opens the feedback page, whatever value the link
            // passes.
            personalProtocolContent135()
        }

        addSpacer(DensityUtils.dp2px(30f))

        // Tail that exists only when isOnePlus() is true. It adds 136Os16, then 137 with its one
        // clickable link, and another 30dp spacer. On other devices the list ends at the spacer
        // above.
        if (CommonUtils.isOnePlus()) {
            addTextView(isSupported) {
                personalProtocolContent136Os16()
            }
            addTextView(isSupported) {
                personalProtocolContent137()
            }
            addSpacer(DensityUtils.dp2px(30f))
        }
    }

    /**
     * Appends the user protocol body. Here 24dp spacers appear throughout, not only in the header,
     * and there is one version-dependent pair of views. Views are added in call order, and long
     * runs of consecutive text views have no spacers between them.
     */
    fun LinearLayout.addUserProtocolViews() {
        // Read once for the same reason as in addPersonalProtocolViews, so every view in this
        // build shares one value.
        val isSupported = isSupportedLanguage

        addSpacer(DensityUtils.dp2px(12f))
        addTextView(isSupported) {
            protocolUpdateTimeNew()
        }
        addSpacer(DensityUtils.dp2px(24f))
        // The only view whose text is formatted with a runtime value, appName, which is chosen by
        // brand.
        addTextView(isSupported) {
            userProtocolContent1()
        }

        addSpacer(DensityUtils.dp2px(24f))
        addTextView(isSupported) {
            userProtocolContent3()
        }

        addSpacer(DensityUtils.dp2px(24f))
        addTextView(isSupported) {
            userProtocolContent4()
        }

        addSpacer(DensityUtils.dp2px(24f))
        addTextView(isSupported) {
            userProtocolContent5()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            userProtocolContentNew6()
        }
        addTextView(isSupported) {
            userProtocolContentNew7()
        }

        // Both branches add two text views, each followed by a 24dp spacer. The spacing before
        // userProtocolContent10 is therefore identical on old and new versions, and only the
        // resources differ.
        if (VersionUtil.isOplusVersionAtLeast37()) {
            addTextView(isSupported) {
                userProtocolContentOs161()
            }

            addSpacer(DensityUtils.dp2px(24f))
            addTextView(isSupported) {
                userProtocolContentOs162()
            }

            addSpacer(DensityUtils.dp2px(24f))
        } else {
            addTextView(isSupported) {
                userProtocolContent8()
            }
            addSpacer(DensityUtils.dp2px(24f))
            addTextView(isSupported) {
                userProtocolContent9()
            }
            addSpacer(DensityUtils.dp2px(24f))
        }

        addTextView(isSupported) {
            userProtocolContent10()
        }

        addSpacer(DensityUtils.dp2px(24f))
        addTextView(isSupported) {
            userProtocolContent11()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            userProtocolContentNew12()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            userProtocolContentV213()
        }
        addTextView(isSupported) {
            userProtocolContentNew14()
        }
        addSpacer(DensityUtils.dp2px(24f))
        addTextView(isSupported) {
            userProtocolContentNew15()
        }
        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            userProtocolContentNew16()
        }
        addTextView(isSupported) {
            userProtocolContentNew17()
        }

        addSpacer(DensityUtils.dp2px(24f))
        addTextView(isSupported) {
            userProtocolContentNew18()
        }

        addSpacer(DensityUtils.dp2px(24f))
        addTextView(isSupported) {
            userProtocolContentNew19()
        }

        addSpacer(DensityUtils.dp2px(30f))

        // A run of 25 consecutive text views, New20 through 44, with no spacer between any of
        // them, closed by the 30dp spacer after 44.
        addTextView(isSupported) {
            userProtocolContentNew20()
        }
        addTextView(isSupported) {
            userProtocolContent21()
        }

        addTextView(isSupported) {
            userProtocolContentNew22()
        }
        addTextView(isSupported) {
            userProtocolContentNew23()
        }

        addTextView(isSupported) {
            userProtocolContentNew24()
        }

        addTextView(isSupported) {
            userProtocolContentNew25()
        }

        addTextView(isSupported) {
            userProtocolContentNew26()
        }

        addTextView(isSupported) {
            userProtocolContentNew27()
        }
        addTextView(isSupported) {
            userProtocolContentNew28()
        }

        addTextView(isSupported) {
            userProtocolContentNew29()
        }
        addTextView(isSupported) {
            userProtocolContentNew30()
        }
        addTextView(isSupported) {
            userProtocolContentNew31()
        }
        addTextView(isSupported) {
            userProtocolContentNew32()
        }
        addTextView(isSupported) {
            userProtocolContentNew33()
        }
        addTextView(isSupported) {
            userProtocolContentNew34()
        }

        addTextView(isSupported) {
            userProtocolContentNew35()
        }

        addTextView(isSupported) {
            userProtocolContentNew36()
        }
        addTextView(isSupported) {
            userProtocolContentNew37()
        }
        addTextView(isSupported) {
            userProtocolContentNew38()
        }

        addTextView(isSupported) {
            userProtocolContentNew39()
        }
        addTextView(isSupported) {
            userProtocolContentNew40()
        }

        addTextView(isSupported) {
            userProtocolContentNew41()
        }
        addTextView(isSupported) {
            userProtocolContent42()
        }
        addTextView(isSupported) {
            userProtocolContent43()
        }
        addTextView(isSupported) {
            userProtocolContent44()
        }

        addSpacer(DensityUtils.dp2px(30f))

        addTextView(isSupported) {
            userProtocolContentNew45()
        }
        addTextView(isSupported) {
            userProtocolContentNew46()
        }
        addTextView(isSupported) {
            userProtocolContent47()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            userProtocolContentNew48()
        }
        addTextView(isSupported) {
            userProtocolContentNew49()
        }

        addSpacer(DensityUtils.dp2px(24f))
        addTextView(isSupported) {
            userProtocolContentNew51()
        }

        addSpacer(DensityUtils.dp2px(30f))
        // Section pair whose second view, userProtocolContent53, carries a link that relaunches
        // this activity showing the personal protocol.
        addTextView(isSupported) {
            userProtocolContentNew52()
        }
        addTextView(isSupported) {
            userProtocolContent53()
        }

        addSpacer(DensityUtils.dp2px(30f))
        // Another unbroken run, 54 through 72, of 19 text views, mostly single bold appends.
        addTextView(isSupported) {
            userProtocolContentNew54()
        }
        addTextView(isSupported) {
            userProtocolContent55()
        }
        addTextView(isSupported) {
            userProtocolContent56()
        }
        addTextView(isSupported) {
            userProtocolContentNew57()
        }
        addTextView(isSupported) {
            userProtocolContentNew58()
        }
        addTextView(isSupported) {
            userProtocolContentNew59()
        }
        addTextView(isSupported) {
            userProtocolContentNew60()
        }
        addTextView(isSupported) {
            userProtocolContentNew61()
        }
        addTextView(isSupported) {
            userProtocolContent62()
        }
        addTextView(isSupported) {
            userProtocolContentNew63()
        }
        addTextView(isSupported) {
            userProtocolContentNew64()
        }
        addTextView(isSupported) {
            userProtocolContentNew65()
        }
        addTextView(isSupported) {
            userProtocolContentNew66()
        }
        addTextView(isSupported) {
            userProtocolContentNew67()
        }
        addTextView(isSupported) {
            userProtocolContent68()
        }
        addTextView(isSupported) {
            userProtocolContent69()
        }
        addTextView(isSupported) {
            userProtocolContent70()
        }
        addTextView(isSupported) {
            userProtocolContent71()
        }
        addTextView(isSupported) {
            userProtocolContent72()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            userProtocolContentNew73()
        }
        addTextView(isSupported) {
            userProtocolContentNew74()
        }
        addTextView(isSupported) {
            userProtocolContentNew75()
        }
        addTextView(isSupported) {
            userProtocolContentNew76()
        }
        addTextView(isSupported) {
            userProtocolContentNew77()
        }
        addTextView(isSupported) {
            userProtocolContentNew78()
        }
        addTextView(isSupported) {
            userProtocolContentNew79()
        }
        addTextView(isSupported) {
            userProtocolContentNew80()
        }
        addTextView(isSupported) {
            userProtocolContentNew81()
        }
        addTextView(isSupported) {
            userProtocolContentNew82()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            userProtocolContentNew83()
        }
        addTextView(isSupported) {
            userProtocolContent84()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            userProtocolContentNew85()
        }
        addTextView(isSupported) {
            userProtocolContentNew86()
        }
        addSpacer(DensityUtils.dp2px(24f))
        addTextView(isSupported) {
            userProtocolContentNew87()
        }

        addSpacer(DensityUtils.dp2px(30f))
        addTextView(isSupported) {
            userProtocolContentNew88()
        }
        addTextView(isSupported) {
            userProtocolContentNew89()
        }
        addSpacer(DensityUtils.dp2px(24f))
        addTextView(isSupported) {
            userProtocolContentNew90()
        }

        addSpacer(DensityUtils.dp2px(24f))
        addTextView(isSupported) {
            userProtocolContentNew91()
        }

        addSpacer(DensityUtils.dp2px(30f))
        // Closing pair. userProtocolContent93 varies its resource and tap behaviour with
        // isGlobalRegion, and a final 30dp spacer ends the list.
        addTextView(isSupported) {
            userProtocolContent92()
        }
        addTextView(isSupported) {
            userProtocolContent93()
        }
        addSpacer(DensityUtils.dp2px(30f))
    }

    /**
     * The TextView extensions from here on are called only from the builder blocks above, with the
     * receiver being the TextView each block gets. Most write one resource through appendFormatted
     * or appendBoldFormatted. Some chain several appends, which land in that same view in the
     * order written.
     */
    private fun TextView.updateTime() {
        appendFormatted(R.string.export_update_time)
    }

    private fun TextView.useTime() {
        appendFormatted(R.string.export_use_time)
    }

    /**
     * The three update prompts are used only in the header branch for isOplusVersionAtLeast37().
     */
    private fun TextView.updatePrompt() {
        appendFormatted(R.string.export_update_prompt)
    }

    private fun TextView.updatePrompt1() {
        appendFormatted(R.string.export_update_prompt_1)
    }

    private fun TextView.updatePrompt2() {
        appendFormatted(R.string.export_update_prompt_2)
    }

    private fun TextView.personalProtocolContent4() {
        appendFormatted(R.string.export_personal_protocol_content_4)
    }

    private fun TextView.personalProtocolContent5() {
        appendFormatted(R.string.export_personal_protocol_content_5)
    }

    private fun TextView.personalProtocolContent6() {
        appendFormatted(R.string.export_personal_protocol_content_6)
    }

    private fun TextView.personalProtocolContent7() {
        appendFormatted(R.string.export_personal_protocol_content_7)
    }

    /**
     * Two resources go into one view: content_9 through appendFormatted, then content_10 through
     * appendBoldFormatted. Swapping the calls would swap their order on screen.
     */
    private fun TextView.personalProtocolContent9() {
        appendFormatted(R.string.export_personal_protocol_content_9)
        appendBoldFormatted(R.string.export_personal_protocol_content_10)
    }

    private fun TextView.personalProtocolContent11() {
        appendBoldFormatted(R.string.export_personal_protocol_content_11)
    }

    /**
     * Reverse of the usual pairing: the appendBoldFormatted part, content_12, comes first and the
     * appendFormatted part, content_13, follows, in the same view.
     */
    private fun TextView.personalProtocolContent12() {
        appendBoldFormatted(R.string.export_personal_protocol_content_12)
        appendFormatted(R.string.export_personal_protocol_content_13)
    }

    private fun TextView.personalProtocolContent17() {
        appendFormatted(R.string.export_personal_protocol_content_17)
        appendBoldFormatted(R.string.export_personal_protocol_content_18)
    }

    private fun TextView.personalProtocolContent19() {
        appendFormatted(R.string.export_personal_protocol_content_19)
    }

    private fun TextView.personalProtocolContent20() {
        appendBoldFormatted(R.string.export_personal_protocol_content_20)
    }

    private fun TextView.personalProtocolContent26() {
        appendFormatted(R.string.export_personal_protocol_content_26)
    }

    private fun TextView.personalProtocolContent28() {
        appendFormatted(R.string.export_personal_protocol_content_28)
    }

    private fun TextView.personalProtocolContent29() {
        appendFormatted(R.string.export_personal_protocol_content_29)
    }

    /**
     * Reached only on the older-version branch. It appends content_30 and then content_31 with a
     * link callback whose argument selects which URL resource to open.
     */
    private fun TextView.personalProtocolContent30() {
        appendFormatted(R.string.export_personal_protocol_content_30)
        appendHtmlLinks(R.string.export_personal_protocol_content_31) {
            // Any value other than exactly "googledata", including an empty string, opens
            // export_google_privacy. The URL resource is read at tap time, and the result goes
            // through openUrl, which catches launch failures.
            val url =
                if (it == "googledata") {
                    getString(R.string.export_google_data_url)
                } else {
                    getString(R.string.export_google_privacy)
                }
            openUrl(url)
        }
    }

    private fun TextView.personalProtocolContent33() {
        appendFormatted(R.string.export_personal_protocol_content_33)
    }

    private fun TextView.personalProtocolContent34() {
        appendFormatted(R.string.export_personal_protocol_content_34)
    }

    private fun TextView.personalProtocolContent35() {
        appendFormatted(R.string.export_personal_protocol_content_35)
    }

    private fun TextView.personalProtocolContent36() {
        appendFormatted(R.string.export_personal_protocol_content_36)
    }

    private fun TextView.personalProtocolContent37() {
        appendFormatted(R.string.export_personal_protocol_content_37)
    }

    private fun TextView.personalProtocolContent38() {
        appendFormatted(R.string.export_personal_protocol_content_38)
    }

    private fun TextView.personalProtocolContent39() {
        appendFormatted(R.string.export_personal_protocol_content_39)
    }

    private fun TextView.personalProtocolContent40() {
        appendFormatted(R.string.export_personal_protocol_content_40)
    }

    private fun TextView.personalProtocolContent42() {
        appendFormatted(R.string.export_personal_protocol_content_42)
    }

    private fun TextView.personalProtocolContent44() {
        appendFormatted(R.string.export_personal_protocol_content_44)
    }

    private fun TextView.personalProtocolContent45() {
        appendFormatted(R.string.export_personal_protocol_content_45)
    }

    private fun TextView.personalProtocolContent46() {
        appendBoldFormatted(R.string.export_personal_protocol_content_46)
    }

    private fun TextView.personalProtocolContent47() {
        appendFormatted(R.string.export_personal_protocol_content_47)
    }

    private fun TextView.personalProtocolContent48() {
        appendFormatted(R.string.export_personal_protocol_content_48)
    }

    private fun TextView.personalProtocolContent49() {
        appendFormatted(R.string.export_personal_protocol_content_49)
    }

    private fun TextView.personalProtocolContent50() {
        appendFormatted(R.string.export_personal_protocol_content_50)
    }

    private fun TextView.personalProtocolContent51() {
        appendFormatted(R.string.export_personal_protocol_content_51)
    }

    private fun TextView.personalProtocolContent52() {
        appendFormatted(R.string.export_personal_protocol_content_52)
    }

    private fun TextView.personalProtocolContent53() {
        appendFormatted(R.string.export_personal_protocol_content_53)
    }

    private fun TextView.personalProtocolContent54() {
        appendFormatted(R.string.export_personal_protocol_content_54)
    }

    private fun TextView.personalProtocolContent55() {
        appendFormatted(R.string.export_personal_protocol_content_55)
    }

    private fun TextView.personalProtocolContent56() {
        appendFormatted(R.string.export_personal_protocol_content_56)
    }

    private fun TextView.personalProtocolContent57() {
        appendFormatted(R.string.export_personal_protocol_content_57)
    }

    private fun TextView.personalProtocolContent58() {
        appendFormatted(R.string.export_personal_protocol_content_58)
    }

    private fun TextView.personalProtocolContent60() {
        appendFormatted(R.string.export_personal_protocol_content_60)
    }

    private fun TextView.personalProtocolContent61() {
        appendFormatted(R.string.export_personal_protocol_content_61)
    }

    private fun TextView.personalProtocolContent62() {
        appendFormatted(R.string.export_personal_protocol_content_62)
    }

    private fun TextView.personalProtocolContent64() {
        appendFormatted(R.string.export_personal_protocol_content_64)
    }

    private fun TextView.personalProtocolContent65() {
        appendBoldFormatted(R.string.export_personal_protocol_content_65)
    }

    private fun TextView.personalProtocolContent66() {
        appendFormatted(R.string.export_personal_protocol_content_66)
    }

    private fun TextView.personalProtocolContent67() {
        appendBoldFormatted(R.string.export_personal_protocol_content_67)
    }

    private fun TextView.personalProtocolContent68() {
        appendFormatted(R.string.export_personal_protocol_content_68)
        appendBoldFormatted(R.string.export_personal_protocol_content_69)
    }

    private fun TextView.personalProtocolContent70() {
        appendFormatted(R.string.export_personal_protocol_content_70)
        appendBoldFormatted(R.string.export_personal_protocol_content_71)
    }

    /**
     * Three resources, 73, 74 and 75, appended into a single view, so they read as one paragraph
     * rather than three separate views.
     */
    private fun TextView.personalProtocolContent73() {
        appendFormatted(R.string.export_personal_protocol_content_73)
        appendFormatted(R.string.export_personal_protocol_content_74)
        appendFormatted(R.string.export_personal_protocol_content_75)
    }

    private fun TextView.personalProtocolContent76() {
        appendFormatted(R.string.export_personal_protocol_content_76)
    }

    private fun TextView.personalProtocolContent77() {
        appendFormatted(R.string.export_personal_protocol_content_77)
    }

    private fun TextView.personalProtocolContent79() {
        appendFormatted(R.string.export_personal_protocol_content_79)

        appendBoldFormatted(R.string.export_personal_protocol_content_80)
    }

    /**
     * Same shape as 73: three appendFormatted calls into one view, for 81, 82 and 83.
     */
    private fun TextView.personalProtocolContent81() {
        appendFormatted(R.string.export_personal_protocol_content_81)
        appendFormatted(R.string.export_personal_protocol_content_82)
        appendFormatted(R.string.export_personal_protocol_content_83)
    }

    /**
     * The plain, bold, plain sequence puts content_86 between 85 and 87 inside one view, so the
     * middle part sits inline.
     */
    private fun TextView.personalProtocolContent85() {
        appendFormatted(R.string.export_personal_protocol_content_85)
        appendBoldFormatted(R.string.export_personal_protocol_content_86)
        appendFormatted(R.string.export_personal_protocol_content_87)
    }

    private fun TextView.personalProtocolContent88() {
        appendFormatted(R.string.export_personal_protocol_content_88)
    }

    private fun TextView.personalProtocolContent89() {
        appendFormatted(R.string.export_personal_protocol_content_89)
    }

    private fun TextView.personalProtocolContent90() {
        appendFormatted(R.string.export_personal_protocol_content_90)
    }

    private fun TextView.personalProtocolContent91() {
        appendFormatted(R.string.export_personal_protocol_content_91)
    }

    private fun TextView.personalProtocolContent92() {
        appendFormatted(R.string.export_personal_protocol_content_92)
    }

    /**
     * Region-dependent contact paragraph. isGlobalRegion and contactWay are read once into locals,
     * so the resource, the flag passed on and the callback all agree. For example, when
     * isOnePlus() is true, isGlobal is false, the email_94 resource is used, and the callback
     * ignores taps. When neither brand check is true, the content_93 resource is used and a tap
     * opens contactWay.
     */
    private fun TextView.userProtocolContent93() {
        val isGlobal = isGlobalRegion
        val contact = contactWay
        appendHtmlLinks(
            if (isGlobal) {
                R.string.export_user_protocol_content_93
            } else {
                R.string.export_user_protocol_content_email_94
            },
            isGlobal,
            contact,
        ) { if (isGlobal) openUrl(contact) }
    }

    private fun TextView.personalProtocolContent95() {
        appendFormatted(R.string.export_personal_protocol_content_95)
    }

    private fun TextView.personalProtocolContent96() {
        appendFormatted(R.string.export_personal_protocol_content_96)
    }

    /**
     * Link text whose callback ignores the link value and always opens the feedback page through
     * ContinueManager.
     */
    private fun TextView.personalProtocolContent104() {
        appendHtmlLinks(R.string.export_personal_protocol_content_104) {
            openFeedbackPage()
        }
    }

    private fun TextView.personalProtocolContent103() {
        appendFormatted(R.string.export_personal_protocol_content_103)
    }

    private fun TextView.personalProtocolContent106() {
        appendFormatted(R.string.export_personal_protocol_content_106)
    }

    private fun TextView.personalProtocolContent107() {
        appendBoldFormatted(R.string.export_personal_protocol_content_107)
    }

    private fun TextView.personalProtocolContent108() {
        appendFormatted(R.string.export_personal_protocol_content_108)
    }

    private fun TextView.personalProtocolContent110() {
        appendFormatted(R.string.export_personal_protocol_content_110)
    }

    private fun TextView.personalProtocolContent138() {
        appendFormatted(R.string.export_personal_protocol_content_138)
    }

    private fun TextView.personalProtocolContent111() {
        appendFormatted(R.string.export_personal_protocol_content_111)
    }

    private fun TextView.personalProtocolContent113() {
        appendFormatted(R.string.export_personal_protocol_content_113)
    }

    private fun TextView.personalProtocolContent114() {
        appendFormatted(R.string.export_personal_protocol_content_114)
    }

    private fun TextView.personalProtocolContent115() {
        appendFormatted(R.string.export_personal_protocol_content_115)
    }

    private fun TextView.personalProtocolContent116() {
        appendFormatted(R.string.export_personal_protocol_content_116)
    }

    private fun TextView.personalProtocolContent117() {
        appendFormatted(R.string.export_personal_protocol_content_117)
    }

    private fun TextView.personalProtocolContent119() {
        appendFormatted(R.string.export_personal_protocol_content_119)
    }

    private fun TextView.personalProtocolContent121() {
        appendFormatted(R.string.export_personal_protocol_content_121)
    }

    private fun TextView.personalProtocolContent122() {
        appendFormatted(R.string.export_personal_protocol_content_122)
    }

    private fun TextView.personalProtocolContent123() {
        appendFormatted(R.string.export_personal_protocol_content_123)
    }

    private fun TextView.personalProtocolContent124() {
        appendFormatted(R.string.export_personal_protocol_content_124)
    }

    private fun TextView.personalProtocolContent125() {
        appendFormatted(R.string.export_personal_protocol_content_125)
    }

    private fun TextView.personalProtocolContent126() {
        appendFormatted(R.string.export_personal_protocol_content_126)
    }

    private fun TextView.personalProtocolContent127() {
        appendFormatted(R.string.export_personal_protocol_content_127)
    }

    private fun TextView.personalProtocolContent128() {
        appendFormatted(R.string.export_personal_protocol_content_128)
    }

    private fun TextView.personalProtocolContent129() {
        appendFormatted(R.string.export_personal_protocol_content_129)
    }

    private fun TextView.personalProtocolContent130() {
        appendBoldFormatted(R.string.export_personal_protocol_content_130)
    }

    private fun TextView.personalProtocolContent131() {
        appendFormatted(R.string.export_personal_protocol_content_131)
    }

    private fun TextView.personalProtocolV2132() {
        appendFormatted(R.string.export_personal_protocol_v2_132)
    }

    private fun TextView.personalProtocolV2133() {
        appendFormatted(R.string.export_personal_protocol_v2_133)
    }

    private fun TextView.personalProtocolV2134() {
        appendFormatted(R.string.export_personal_protocol_v2_134)
    }

    private fun TextView.personalProtocolContentNew78() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_78)
    }

    /**
     * Used only on the older-version header, together with the effective-time view that follows
     * it.
     */
    private fun TextView.personalProtocolUpdateTimeNew() {
        appendFormatted(R.string.export_personal_protocol_update_time_new)
    }

    private fun TextView.personalProtocolEffectiveTimeNew() {
        appendFormatted(R.string.export_personal_protocol_effective_time_new)
    }

    /**
     * First view of the user protocol body, above userProtocolContent1.
     */
    private fun TextView.protocolUpdateTimeNew() {
        appendFormatted(R.string.export_protocol_update_time_new)
    }

    /**
     * Used on the older-version header. It writes whatever resource privacyTitleRes resolves to
     * when it runs, so it depends on the brand checks.
     */
    private fun TextView.privacyTitleK4() {
        appendFormatted(privacyTitleRes)
    }

    /**
     * Used on the newer-version header. It has the same body as privacyTitleK4, so both headers
     * show the same brand-chosen title resource.
     */
    private fun TextView.privacyTitleH4() {
        appendFormatted(privacyTitleRes)
    }

    private fun TextView.personalProtocolContent99Os16() {
        appendFormatted(R.string.export_personal_protocol_content_99_os_16)
    }

    private fun TextView.personalProtocolContent27Os16() {
        appendFormatted(R.string.export_personal_protocol_content_27_os_16)
    }

    private fun TextView.personalProtocolContentTodoOs16() {
        appendFormatted(R.string.export_personal_protocol_content_todo_os_16)
    }

    private fun TextView.personalProtocolContentTodo1Os16() {
        appendFormatted(
            R.string.export_personal_protocol_content_todo_1_os_16,
        )
        // No tap handler is passed here, unlike the other appendHtmlLinks calls in this class.
        appendHtmlLinks(
            R.string.export_personal_protocol_content_todo_2_os_16,
            false,
        )
        appendFormatted(R.string.export_personal_protocol_content_todo_3_os_16)
        appendFormatted(R.string.export_personal_protocol_content_todo_4_os_16)
    }

    private fun TextView.personalProtocolContentNew72() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_72)
    }

    private fun TextView.personalProtocolContentNew59() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_59)
    }

    private fun TextView.personalProtocolContentNew63() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_63)
    }

    private fun TextView.personalProtocolContentNew84() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_84)
    }

    private fun TextView.personalProtocolContentNew105() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_105)
    }

    private fun TextView.personalProtocolContentNew32() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_32)
    }

    private fun TextView.personalProtocolContentNew109() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_109)
    }

    private fun TextView.personalProtocolContentNew112() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_112)
    }

    private fun TextView.personalProtocolContentNew94() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_94)
    }

    private fun TextView.personalProtocolContentNew118() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_118)
    }

    private fun TextView.personalProtocolContentNew120() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_120)
    }

    private fun TextView.personalProtocolContentNew41() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_41)
    }

    private fun TextView.personalProtocolContentNew21() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_21)
    }

    private fun TextView.personalProtocolContentNew25() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_25)
    }

    private fun TextView.personalProtocolContentNew15() {
        appendFormatted(R.string.export_personal_protocol_content_new_15)
    }

    private fun TextView.personalProtocolContentNew16() {
        appendFormatted(R.string.export_personal_protocol_content_new_16)
    }

    private fun TextView.personalProtocolContentNew14() {
        appendFormatted(R.string.export_personal_protocol_content_new_14)
    }

    private fun TextView.personalProtocolContentNew43() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_43)
    }

    private fun TextView.personalProtocolContentNew97() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_97)
    }

    private fun TextView.personalProtocolContentNew8() {
        appendBoldFormatted(R.string.export_personal_protocol_content_new_8)
    }

    private fun TextView.personalProtocolContent22() {
        appendFormatted(R.string.export_personal_protocol_content_22)
    }

    private fun TextView.personalProtocolContent23() {
        appendFormatted(R.string.export_personal_protocol_content_23)
    }

    private fun TextView.personalProtocolContent24() {
        appendFormatted(R.string.export_personal_protocol_content_24)
    }

    private fun TextView.userProtocolContent92() {
        appendBoldFormatted(R.string.export_user_protocol_content_92)
    }

    /**
     * Last of the six-bullet run that starts at 88.
     */
    private fun TextView.personalProtocolContent93() {
        appendFormatted(R.string.export_personal_protocol_content_93)
    }

    /**
     * Link text whose callback opens the feedback page, like 104 and 135, regardless of which link
     * is tapped.
     */
    private fun TextView.personalProtocolContent98() {
        appendHtmlLinks(R.string.export_personal_protocol_content_98) {
            openFeedbackPage()
        }
    }

    /**
     * Three-way brand choice inside one view, with isOnePlus() tested before isRealme().
     * isOnePlus() gets plain content_102. isRealme() gets 101_os_16 with links opening the
     * feedback page. Everything else gets 92_os_16, where the link value itself is passed to
     * openUrl as the address.
     */
    private fun TextView.personalProtocolContent102() {
        if (CommonUtils.isOnePlus()) {
            appendFormatted(R.string.export_personal_protocol_content_102)
        } else if (CommonUtils.isRealme()) {
            appendHtmlLinks(R.string.export_personal_protocol_content_101_os_16) {
                openFeedbackPage()
            }
        } else {
            appendHtmlLinks(R.string.export_personal_protocol_content_92_os_16) {
                openUrl(it)
            }
        }
    }

    private fun TextView.personalProtocolContent136Os16() {
        appendBoldFormatted(R.string.export_personal_protocol_content_136_os_16)
    }

    /**
     * Added only on the isOnePlus() tail. One link target string is resolved from resources and
     * passed as a one-element array. The callback opens whatever string it receives, through
     * openUrl.
     */
    private fun TextView.personalProtocolContent137() {
        appendClickableLinks(
            R.string.export_personal_protocol_content_137,
            arrayOf(context.getString(R.string.export_oneplus_us_privacy)),
        ) {
            openUrl(it)
        }
    }

    /**
     * Last view before the final spacer on devices where isOnePlus() is false, and its links open
     * the feedback page.
     */
    private fun TextView.personalProtocolContent135() {
        appendHtmlLinks(R.string.export_personal_protocol_content_135) {
            openFeedbackPage()
        }
    }

    private fun TextView.userProtocolContentNew74() {
        appendFormatted(R.string.export_user_protocol_content_new_74)
    }

    private fun TextView.userProtocolContentNew80() {
        appendFormatted(R.string.export_user_protocol_content_new_80)
    }

    private fun TextView.userProtocolContentNew81() {
        appendFormatted(R.string.export_user_protocol_content_new_81)
    }

    private fun TextView.userProtocolContentNew90() {
        appendFormatted(R.string.export_user_protocol_content_new_90)
    }

    private fun TextView.userProtocolContentNew79() {
        appendFormatted(R.string.export_user_protocol_content_new_79)
    }

    private fun TextView.userProtocolContentNew89() {
        appendFormatted(R.string.export_user_protocol_content_new_89)
    }

    private fun TextView.userProtocolContentNew86() {
        appendFormatted(R.string.export_user_protocol_content_new_86)
    }

    private fun TextView.userProtocolContentNew78() {
        appendFormatted(R.string.export_user_protocol_content_new_78)
    }

    private fun TextView.userProtocolContentNew76() {
        appendFormatted(R.string.export_user_protocol_content_new_76)
    }

    private fun TextView.userProtocolContentNew77() {
        appendFormatted(R.string.export_user_protocol_content_new_77)
    }

    private fun TextView.userProtocolContentNew75() {
        appendFormatted(R.string.export_user_protocol_content_new_75)
    }

    private fun TextView.userProtocolContentNew73() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_73)
    }

    private fun TextView.userProtocolContentNew87() {
        appendFormatted(R.string.export_user_protocol_content_new_87)
    }

    private fun TextView.userProtocolContentNew83() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_83)
    }

    private fun TextView.userProtocolContentNew85() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_85)
    }

    private fun TextView.userProtocolContentNew88() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_88)
    }

    private fun TextView.userProtocolContent84() {
        appendFormatted(R.string.export_user_protocol_content_84)
    }

    private fun TextView.userProtocolContent47() {
        appendFormatted(R.string.export_user_protocol_content_47)
    }

    private fun TextView.userProtocolContentNew91() {
        appendFormatted(R.string.export_user_protocol_content_new_91)
    }

    private fun TextView.userProtocolContent43() {
        appendBoldFormatted(R.string.export_user_protocol_content_43)
    }

    private fun TextView.userProtocolContent71() {
        appendBoldFormatted(R.string.export_user_protocol_content_71)
    }

    private fun TextView.userProtocolContent42() {
        appendBoldFormatted(R.string.export_user_protocol_content_42)
    }

    private fun TextView.userProtocolContentNew67() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_67)
    }

    private fun TextView.userProtocolContentNew66() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_66)
    }

    private fun TextView.userProtocolContentNew65() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_65)
    }

    private fun TextView.userProtocolContentNew64() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_64)
    }

    private fun TextView.userProtocolContentNew63() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_63)
    }

    private fun TextView.userProtocolContent62() {
        appendBoldFormatted(R.string.export_user_protocol_content_62)
    }

    private fun TextView.userProtocolContentNew61() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_61)
    }

    private fun TextView.userProtocolContentNew60() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_60)
    }

    private fun TextView.userProtocolContentNew45() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_45)
    }

    private fun TextView.userProtocolContentNew48() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_48)
    }

    private fun TextView.userProtocolContentNew59() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_59)
    }

    private fun TextView.userProtocolContentNew57() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_57)
    }

    private fun TextView.userProtocolContentNew58() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_58)
    }

    private fun TextView.userProtocolContent56() {
        appendBoldFormatted(R.string.export_user_protocol_content_56)
    }

    private fun TextView.userProtocolContent55() {
        appendBoldFormatted(R.string.export_user_protocol_content_55)
    }

    private fun TextView.userProtocolContentNew54() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_54)
    }

    /**
     * Its link callback calls openPrivacyPage, which starts a new UserPrivacyActivity with privacy
     * type 2, so this user protocol text leads to the personal protocol.
     */
    private fun TextView.userProtocolContent53() {
        appendHtmlLinks(R.string.export_user_protocol_content_53) {
            openPrivacyPage()
        }
    }

    private fun TextView.userProtocolContentNew52() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_52)
    }

    private fun TextView.userProtocolContentNew51() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_51)
    }

    /**
     * Plain New49 followed by bold content_50 in one view. The second resource has no "new" in its
     * name but is appended the same way.
     */
    private fun TextView.userProtocolContentNew49() {
        appendFormatted(R.string.export_user_protocol_content_new_49)
        appendBoldFormatted(R.string.export_user_protocol_content_50)
    }

    private fun TextView.userProtocolContentNew46() {
        appendFormatted(R.string.export_user_protocol_content_new_46)
    }

    private fun TextView.userProtocolContentNew30() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_30)
    }

    private fun TextView.userProtocolContent21() {
        appendBoldFormatted(R.string.export_user_protocol_content_21)
    }

    private fun TextView.userProtocolContentNew27() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_27)
    }

    private fun TextView.userProtocolContentNew25() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_25)
    }

    private fun TextView.userProtocolContentNew29() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_29)
    }

    private fun TextView.userProtocolContentNew28() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_28)
    }

    private fun TextView.userProtocolContentNew82() {
        appendFormatted(R.string.export_user_protocol_content_new_82)
    }

    private fun TextView.userProtocolContentNew37() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_37)
    }

    private fun TextView.userProtocolContentNew41() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_41)
    }

    private fun TextView.userProtocolContentNew36() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_36)
    }

    private fun TextView.userProtocolContentNew38() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_38)
    }

    private fun TextView.userProtocolContentNew32() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_32)
    }

    private fun TextView.userProtocolContentNew33() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_33)
    }

    private fun TextView.userProtocolContentNew34() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_34)
    }

    private fun TextView.userProtocolContentNew35() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_35)
    }

    private fun TextView.userProtocolContentNew26() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_26)
    }

    private fun TextView.userProtocolContentNew31() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_31)
    }

    private fun TextView.userProtocolContent72() {
        appendBoldFormatted(R.string.export_user_protocol_content_72)
    }

    private fun TextView.userProtocolContent69() {
        appendBoldFormatted(R.string.export_user_protocol_content_69)
    }

    private fun TextView.userProtocolContent70() {
        appendBoldFormatted(R.string.export_user_protocol_content_70)
    }

    private fun TextView.userProtocolContent68() {
        appendBoldFormatted(R.string.export_user_protocol_content_68)
    }

    private fun TextView.userProtocolContent44() {
        appendBoldFormatted(R.string.export_user_protocol_content_44)
    }

    private fun TextView.userProtocolContentNew22() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_22)
    }

    private fun TextView.userProtocolContentNew18() {
        appendFormatted(R.string.export_user_protocol_content_new_18)
    }

    private fun TextView.userProtocolContentNew17() {
        appendFormatted(R.string.export_user_protocol_content_new_17)
    }

    private fun TextView.userProtocolContentNew16() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_16)
    }

    private fun TextView.userProtocolContentNew40() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_40)
    }

    private fun TextView.userProtocolContentNew23() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_23)
    }

    private fun TextView.userProtocolContentNew24() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_24)
    }

    private fun TextView.userProtocolContentNew39() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_39)
    }

    private fun TextView.userProtocolContentNew20() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_20)
    }

    private fun TextView.userProtocolContentNew19() {
        appendFormatted(R.string.export_user_protocol_content_new_19)
    }

    private fun TextView.userProtocolContentNew7() {
        appendFormatted(R.string.export_user_protocol_content_new_7)
    }

    private fun TextView.userProtocolContentNew6() {
        appendBoldFormatted(R.string.export_user_protocol_content_new_6)
    }

    private fun TextView.userProtocolContent5() {
        appendFormatted(R.string.export_user_protocol_content_5)
    }

    private fun TextView.userProtocolContent11() {
        appendFormatted(R.string.export_user_protocol_content_11)
    }

    private fun TextView.userProtocolContent10() {
        appendFormatted(R.string.export_user_protocol_content_10)
    }

    private fun TextView.userProtocolContent9() {
        appendFormatted(R.string.export_user_protocol_content_9)
    }

    private fun TextView.userProtocolContent8() {
        appendFormatted(R.string.export_user_protocol_content_8)
    }

    /**
     * Used only on the newer-version branch of addUserProtocolViews, after Os161 and its 24dp
     * spacer.
     */
    private fun TextView.userProtocolContentOs162() {
        appendFormatted(R.string.export_user_protocol_content_os_16_2)
    }

    /**
     * First of the two newer-version views that replace userProtocolContent8 and 9.
     */
    private fun TextView.userProtocolContentOs161() {
        appendFormatted(R.string.export_user_protocol_content_os_16_1)
    }

    private fun TextView.userProtocolContentV213() {
        appendBoldFormatted(R.string.export_user_protocol_content_v2_13)
    }

    private fun TextView.userProtocolContentNew15() {
        appendFormatted(R.string.export_user_protocol_content_new_15)
    }

    private fun TextView.userProtocolContentNew14() {
        appendFormatted(R.string.export_user_protocol_content_new_14)
    }

    private fun TextView.userProtocolContentNew12() {
        appendFormatted(R.string.export_user_protocol_content_new_12)
    }

    /**
     * appName is computed at call time and passed as a format argument to content_1. Bold
     * content_2 then follows in the same view.
     */
    private fun TextView.userProtocolContent1() {
        appendFormatted(R.string.export_user_protocol_content_1, appName)
        appendBoldFormatted(R.string.export_user_protocol_content_2)
    }

    private fun TextView.userProtocolContent3() {
        appendFormatted(R.string.export_user_protocol_content_3)
    }

    private fun TextView.userProtocolContent4() {
        appendBoldFormatted(R.string.export_user_protocol_content_4)
    }

    /**
     * Order matters. The layout must be set before findViewById, privacyType must be read before
     * initToolbar picks the title, and the container is cleared before exactly one builder fills
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export_user_policy)

        // If the intent is null or lacks the extra, the value is 1, giving the user protocol.
        // Every other value, for example the 2 sent by openPrivacyPage, or 0 or 3, shows the
        // personal protocol.
        privacyType = intent?.getIntExtra(PRIVACY_TYPE, 1) ?: 1
        initToolbar()
        val container: LinearLayout = findViewById(R.id.container)
        // Empties the container so that only the views added by the chosen builder remain,
        // regardless of what the inflated layout placed there.
        container.removeAllViews()

        // Same test as initToolbar, which keeps the title and the body on the same document.
        if (privacyType == 1) {
            container.addUserProtocolViews()
        } else {
            container.addPersonalProtocolViews()
        }
    }

    /**
     * android.R.id.home is the id of the up button that initToolbar enables. Selecting it triggers
     * onBackPressed, and the method then still returns the superclass result for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shared launcher for link callbacks. It builds an ACTION_VIEW intent for the given string and
     * starts it with slide animations. Any exception thrown while doing so, for example when no
     * activity can handle the URI, is caught and logged rather than crashing the screen.
     */
    fun openUrl(url: String) {
        runCatching {
            // Uri.parse does not validate its input, so a malformed string still produces an
            // intent. Any failure surfaces at startActivity inside runCatching.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Custom enter and exit animations are packed into an options bundle. Only this
            // launcher passes one; openPrivacyPage starts its intent without options.
            val options = ActivityOptions.makeCustomAnimation(
                this,
                R.anim.coui_open_slide_enter,
                R.anim.coui_open_slide_exit,
            )
            startActivity(intent, options.toBundle())
        }.onFailure {
            // Only the throwable's message is logged under TAG. Nothing is rethrown or shown, so a
            // failed tap has no visible effect.
            Logger2.warn(TAG, it.message)
        }
    }

    /**
     * Callback target for the feedback-style links in 98, 104, 135 and the isRealme() branch of
     * 102. It passes this activity as the argument.
     */
    fun openFeedbackPage() {
        ContinueManager.gotoSystemStatement(this)
    }

    /**
     * Starts another UserPrivacyActivity whose onCreate will read 2 under PRIVACY_TYPE and build
     * the personal protocol with its matching title.
     */
    fun openPrivacyPage() {
        val intent = Intent(this, UserPrivacyActivity::class.java).apply {
            putExtra(PRIVACY_TYPE, 2)
        }
        startActivity(intent)
    }

    companion object {
        /**
         * Log tag used only by openUrl's failure handler.
         */
        private const val TAG = "ExportUserPrivacyActivity"
        /**
         * Extra key written by openPrivacyPage and read by onCreate. Both sides must use this same
         * constant for the type to arrive.
         */
        private const val PRIVACY_TYPE = "privacy_type"
    }
}
