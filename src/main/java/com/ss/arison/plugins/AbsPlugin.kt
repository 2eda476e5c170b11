/*
 * Base class for a widget card that shows one plugin in a numbered slot. It inflates a card
 * layout, asks the subclass for its content, plays an optional terminal animation and only then
 * attaches the content. Two seconds later it reveals the config button and, if the plugin is still
 * locked, covers the card with a lock overlay. The overlay and the config dialog send the user
 * through premium, earn-points or set-default-home dialogs, and each successful path ends in
 * unlock, which stores the plugin id for the slot. EventBus events keep the cards in other slots
 * and premium changes in step; the host calls register/unregister around them and must call
 * inflateView before start.
 */
package com.ss.arison.plugins

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ss.aris.open.console.Console
import com.ss.aris.open.util.Logger
import com.ss.arison.R
import com.ss.arison.a3is.OtherPluginEvent
import com.ss.berris.IDialog
import com.ss.berris.IPremium
import com.ss.berris.PointsEvent
import com.ss.berris.analytics.Analytics
import com.ss.berris.billing.PremiumChangedEvent
import com.ss.berris.impl.AppFlags
import com.ss.views.TerminalConsoleView
import com.guide.overlay.GuideOverlay
import com.guide.overlay.GuideStateListener
import com.guide.overlay.shape.CircleShape
import com.guide.overlay.target.GuideTarget
import indi.shinado.piping.utils.DisplayUtil
import indi.shinado.piping.bridge.IConfigBridge
import indi.shinado.piping.bridge.ITutorial
import indi.shinado.piping.config.InternalConfigs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import remoteconfig.RemoteConfigManager

/**
 * The host must set plugin, and usually slot, before start; the delayed block in showContent and
 * unlock both read plugin. parent is only the layout parent for inflation: the view is inflated
 * with attachToRoot false, so it gets the parent's layout params without being attached.
 */
abstract class AbsPlugin(
        val context: Context,
        val console: Console,
        private val parent: ViewGroup
) {

    /**
     * rootView and configButton are assigned in inflateView; any use before that throws.
     */
    lateinit var rootView: View
    lateinit var configButton: ImageView

    /**
     * content is the container inside rootView. start clears it before showContent adds
     * contentView again, so a repeated start never adds a view that already has a parent.
     */
    lateinit var content: ViewGroup
    lateinit var contentView: View
    lateinit var plugin: PluginInfo

    /**
     * Set by unregister and checked by the delayed block in showContent, so a card torn down
     * within those two seconds does not touch its views.
     */
    private var unregistered = false

    private var title: TextView? = null

    private var terminal: TerminalConsoleView? = null

    /**
     * Compared with PluginIdHolder.index and used by unlock: slot 1 pairs with slot 2, and any
     * other value pairs with slot 1.
     */
    var slot: Int = 0
    var tutorialEnabled = false

    /**
     * Read only in inflateView, so it must be set before inflation; when true it overrides the
     * console style.
     */
    protected var singleLayout = false

    /**
     * When non-null it takes precedence over the console when a plugin is picked in the config
     * dialog.
     */
    var changeListener: SlotChangeListener? = null
        private set
    var paused = false

    /**
     * Two separate InternalConfigs instances: campaignConfigs holds display counts and first-time
     * checks, and styleConfigs is read for the console style.
     */
    val flags = RemoteConfigManager()
    val campaignConfigs = InternalConfigs(context)
    val styleConfigs = InternalConfigs(context)

    /**
     * title and terminal are null until inflateView, so a colour set earlier is only stored and is
     * not applied to those views.
     */
    open var textColor = Color.WHITE
        set(value) {
            field = value
            title?.setTextColor(value)

            terminal?.setColor(value)
        }

    /**
     * This is a snapshot taken at construction. It is refreshed in showContent and
     * onPremiumChanged.
     */
    var premium = context is IPremium && context.isPremium
    /**
     * This is the host-level unlock flag; plugin.isUnlocked is per plugin. showContent shows the
     * lock only if both are false.
     */
    var unlocked = context is IPremium && context.isUnlocked

    var resumed = true
        private set

    /**
     * Needs both the remote flag and requiresPremium, which is false by default, so base
     * subclasses never take the home-setup branches.
     */
    private fun canShowHomeSetup(): Boolean {
        return flags.getConfigBoolean(RemoteConfigManager.Companion.displaySetDefaultHomeDialog) && requiresPremium()
    }

    /**
     * The adapter reads premium at bind time, so the notifyDataSetChanged call in onPremiumChanged
     * removes every lock layer at once. The layer is shown only when the item is locked and the
     * user is not premium.
     */
    val adapter: BaseQuickAdapter<PluginInfo, BaseViewHolder> = object : BaseQuickAdapter<PluginInfo, BaseViewHolder>(R.layout.item_plugin_preview) {
        override fun convert(helper: BaseViewHolder, item: PluginInfo) {
            helper.setVisible(R.id.layer_locked, !item.isUnlocked && !premium)
            helper.setImageResource(R.id.preview_image, item.icon)
        }

    }

    /**
     * Each call adds one more decoration to the given RecyclerView, and showConfigDialog passes a
     * new one each time. For a spacing of 10px, every item gets 5px on the left and right, which
     * makes 10px between neighbours, plus 10px on top.
     */
    private fun setupPluginList(view: RecyclerView, dialog: Dialog) {
        val list = PluginManager.INSTANCE.plugins
        adapter.setNewData(list)

        view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            private val spacing = DisplayUtil.dip2px(context, 5f)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val space = this.spacing.toInt()
                outRect.set(space / 2, space, space / 2, 0)
            }
        })

        view.adapter = adapter
        view.addOnItemTouchListener(PluginSelectListener(dialog))
    }

    /**
     * Does nothing if this app is already the default home. The positive button hands off to the
     * console only if it is an ITutorial, and its callback receives whether home was set. For
     * source "tutorial" the callback neither unlocks nor tracks; otherwise, for source "plugin"
     * with success, it unlocks with "plugin_setH_1" and then shows the tutorial.
     */
    private fun showSetHomeDialog(source: String) {
        if (isDefaultHome) return

        val dialog = (context as IDialog).createDialog()
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_set_default_home, null))
        // Not cancelable, so only the two buttons can close it.
        dialog.setCancelable(false)
        dialog.show()

        Analytics.track(context, "setHome", source, "show")

        dialog.findViewById<View>(R.id.btn_negative)?.setOnClickListener { dialog.dismiss() }
        dialog.findViewById<View>(R.id.btn_positive)?.setOnClickListener {
            dialog.dismiss()

            Analytics.track(context, "setHome", source, "click")
            if (console is ITutorial) console.goSetDefaultHomeApp(source) {
                if (source != "tutorial") {
                    Analytics.track(context, "setHome", source, it.toString())
                    unlock("${source}_setH_${if (it) 1 else 0}")

                    displayTutorial()
                }
            }
        }
    }

    /**
     * context must be an Activity, and configButton must already be laid out because the shape is
     * sized from its width, which is 0 before layout. then runs when the overlay ends, including
     * when it is closed by touching outside.
     */
    private fun displayTutorial(then: () -> Unit = {}) {
        trackEvent("plugin", "tutorial")

        val target = GuideTarget.Builder(context as Activity)
                .setAnchor(configButton)
                .setShape(CircleShape(configButton.width.toFloat()))
                .setTitle(context.getString(R.string.tutorial_plugin_more_title))
                .setDescription(context.getString(R.string.tutorial_plugin_more_content))
                .build()


        GuideOverlay.with(context as Activity)
                .setOverlayColor(R.color.background)
                .setDuration(200L)
                .setInterpolator(DecelerateInterpolator(2f))
                .setTargets(target)
                .setStateListener(object : GuideStateListener {
                    override fun onStarted() {

                    }

                    override fun onEnded() {
                        then()
                    }
                }).setCloseOnTouchOutside(true)
                .start()
    }

    /**
     * Both buttons end in unlock. Negative unlocks at once, for example "plugin_free_setH_0".
     * Positive first runs the set-home flow, always passing "plugin" to the console, but builds
     * the report value from source; without an ITutorial console, nothing happens.
     */
    private fun showFreeUnlockDialog(source: String) {
        val dialog = (context as IDialog).createDialog()
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_set_default_home_free_unlock, null))
        dialog.setCancelable(false)
        dialog.show()

        dialog.findViewById<View>(R.id.btn_negative)?.setOnClickListener {
            dialog.dismiss()

            unlock("${source}_setH_0")
            displayTutorial()
        }
        dialog.findViewById<View>(R.id.btn_positive)?.setOnClickListener {
            dialog.dismiss()
            if (console is ITutorial) console.goSetDefaultHomeApp("plugin") {
                unlock("${source}_setH_${if (it) 1 else 0}")
                displayTutorial()
            }
        }
    }

    /**
     * Order: show the title, attach contentView, run the caller's callback, then the onStart hook.
     * The delayed block re-reads premium and unlocked because a purchase may have happened in the
     * meantime.
     */
    open fun showContent(then: () -> Unit) {
        title?.visibility = View.VISIBLE

        content.addView(contentView)

        then()
        onStart()

        Handler().postDelayed({
            if (unregistered) return@postDelayed
            if (AppFlags.isTerminalStyle() && styleConfigs.getConsoleStyle() == 0) {
                // A view at alpha 0 still lays out and receives clicks, so in this style the
                // button is invisible but still works.
                configButton.alpha = 0f
            }

            configButton.visibility = View.VISIBLE

            premium = context is IPremium && context.isPremium
            unlocked = context is IPremium && context.isUnlocked

            // Shows the lock only when the plugin is locked, tutorialEnabled is set and the host
            // is not unlocked.
            if (!plugin.isUnlocked && tutorialEnabled && !unlocked) {
                showLock()
            }
        }, 2000)
    }

    /**
     * Only runs when the context is an IConfigBridge. While the free-method dialog's display count
     * is below the remote maximum (for example count 1 and max 2), it records the display, shows
     * that dialog and returns; otherwise it falls through to earnPoints.
     */
    private fun promptUnlock(source: String) {
        if (context is IConfigBridge) {

            trackEvent("locked", "${source}_ep")
            if (campaignConfigs.getCampaignDisplayTimes("free_method_dialog") < flags.getConfigInt(RemoteConfigManager.Companion.widgetFreeMethodMax)) {
                campaignConfigs.updateCampaignLastDisplayTime("free_method_dialog")
                context.showFreeMethodDialog(source) {
                    if (canShowHomeSetup()) {
                        unlock("${source}_M")
                    }else if (it == IConfigBridge.Status.NONE){
                        // The second argument is true unless source is "plugin_free".
                        EventBus.getDefault().post(PointsEvent("epngt", source != "plugin_free"))
                    }
                }
                return
            }

            context.earnPoints(source, "drawable://${plugin.icon}") {
                trackEvent("locked", "${source}_$it")
                // On the first selection the flow depends on a remote flag. If the flag is set and
                // this app is not the default home, an APPLIED status leads to the set-home dialog
                // and any other status to the free-unlock dialog. Otherwise the plugin is unlocked
                // directly and the tutorial is shown.
                if (campaignConfigs.isFirstTimeUsing("tutorial_select_plugin")) {
                    if (flags.getConfigBoolean(RemoteConfigManager.Companion.unlockPluginPremium1st) && !isDefaultHome) {
                        if (it == IConfigBridge.Status.APPLIED) {
                            showSetHomeDialog(source)
                        }else{
                            showFreeUnlockDialog(source)
                        }
                    }else{
                        unlock("${source}_home_set0")
                        displayTutorial()
                    }
                } else {
                    // Mapping of status to result: APPLIED unlocks with "_apply". AD_NOT_DISPLAYED
                    // may unlock with "_M" and always posts PointsEvent. Any other status unlocks
                    // with "_M" only when home setup is allowed; otherwise there is no unlock, and
                    // the premium screen is offered only for source "plugin". Example: source
                    // "plugin" with APPLIED gives "plugin_apply".
                    val suffix: String
                    if (it == IConfigBridge.Status.APPLIED) {
                        suffix = "_apply"
                    }else if (it == IConfigBridge.Status.AD_NOT_DISPLAYED) {
                        if (canShowHomeSetup()) {
                            unlock("${source}_M")
                        }
                        EventBus.getDefault().post(PointsEvent("epngt", source != "plugin_free"))
                        return@earnPoints
                    } else if (canShowHomeSetup()) {
                        suffix = "_M"
                    } else {
                        if (source == "plugin") {
                            if (context is IPremium) context.showPremium(fromStart = false, source = "tooManyVideos") {
                            }
                        }
                        return@earnPoints
                    }

                    unlock("$source$suffix")
                }
            }
        }
    }

    /**
     * Offers the default plugin for the other, empty slot, with the icon taken from that slot's
     * default id. APPLIED posts PluginIdHolder(i), which the card registered for slot i handles in
     * onPluginUnlocked; AD_NOT_DISPLAYED posts PointsEvent; any other status returns without
     * posting.
     */
    private fun unlockSlot(i: Int) {
        if (context is IConfigBridge) {

            val source = "unlock$i"
            val icon = PluginManager.INSTANCE.getPluginIcon(context.resources.getInteger(if (i == 1) R.integer.slot1_default_id else R.integer.slot2_default_id))
            context.earnPoints(source, "drawable://$icon") {
                trackEvent("locked", "${source}_$it")

                val event: Any
                if (it == IConfigBridge.Status.APPLIED) {
                    event = PluginIdHolder(i)
                } else {
                    if (it != IConfigBridge.Status.AD_NOT_DISPLAYED) {
                        if (source == "plugin" && context is IPremium) {
                            context.showPremium(fromStart = false, source = "tooManyVideos") {
                            }
                        }

                        return@earnPoints
                    } else {
                        event = PointsEvent("epngt", source != "plugin_free")
                    }
                }
                EventBus.getDefault().post(event)
            }
        }
    }

    private fun log(s: String) {
        Logger.d("AbsPlugin", s)
    }

    private fun trackEvent(category: String, action: String) {
        Analytics.track(context, "plugin", category, action)
    }

    /**
     * Subclasses return true to enable the home-setup branches through canShowHomeSetup.
     */
    open fun requiresPremium(): Boolean {
        return false
    }

    /**
     * Called once, from inflateView, with content as container. Return the view unattached,
     * because showContent adds it to content.
     */
    abstract fun createContentView(container: ViewGroup): View

    /** The host calls this with the theme colour; subclasses colour their own views after super. */
    open fun applyThemeColor(color: Int) {
        textColor = color
    }

    /**
     * Only acts when the inflated root is a CardView; in that case the layout must contain
     * R.id.bar.
     */
    open fun setCardColors(barCol: Int, bgCol: Int) {
        if (rootView is CardView) {
            (rootView as CardView).setCardBackgroundColor(bgCol)
            rootView.findViewById<View>(R.id.bar).setBackgroundColor(barCol)
        }
    }

    /**
     * Hides the lock overlay and stores plugin.id for this slot. Except for premium unlocks, it
     * then checks the other slot and, if that slot holds -1 (empty), offers it. Example: slot 1
     * unlocked while slot 2 is -1 leads to unlockSlot(2).
     */
    open fun unlock(reportValue: String) {
        trackEvent("unlock", reportValue)

        rootView.findViewById<View>(R.id.view_lock_area).visibility = View.GONE


        val holder = PluginSlotStore(context)
        holder.setSlot(slot, plugin.id)

        val premiumUnlock = "premium" == reportValue
        if (!premiumUnlock) {
            //when unlock this plugin, let's check if we still has empty slot
            val otherSlot = if (slot == 1) 2 else 1
            val otherSlotValue = holder.getSlot(otherSlot)

            if (otherSlotValue == -1) {
                unlockSlot(otherSlot)
            }
        }
    }

    /**
     * Without a terminal view, or when the animation is disabled, the content is shown at once and
     * the terminal, if present, is hidden.
     */
    open fun start(then: () -> Unit) {
        log("start")
        content.removeAllViews()
        if (terminal != null) {
            if (useTerminalAnimation()) {
                // With the animation, content appears only after it ends. The return prevents
                // showContent from running a second time.
                terminal!!.playAnimation(false) {
                    showContent(then)
                }
                return
            }

            terminal!!.visibility = View.GONE
        }

        showContent(then)
    }

    open fun register() {
        EventBus.getDefault().register(this)
    }

    /**
     * The flag is set before unregistering so that any pending delayed block in showContent sees
     * it.
     */
    open fun unregister() {
        unregistered = true

        EventBus.getDefault().unregister(this)
    }

    /**
     * Every registered card receives this event, and only the one whose slot matches unlocks. Its
     * report value is not "premium", so this unlock checks the other slot again as well.
     */
    @Subscribe
    fun onPluginUnlocked(holder: PluginIdHolder) {
        if (slot == holder.index) {
            unlock("theOther")
            EventBus.getDefault().post(OtherPluginEvent())
        }
    }

    /**
     * Ignored unless isUnlocked is true. Neither flag is ever set back to false here, and premium
     * is raised only when isPremium is true. Because the report value is "premium", unlock skips
     * the other-slot offer.
     */
    @Subscribe
    fun onPremiumChanged(event: PremiumChangedEvent) {
        if (event.isUnlocked) {
            unlocked = event.isUnlocked
            if (event.isPremium) {
                premium = event.isPremium

                if (premium) {
                    adapter.notifyDataSetChanged()
                }
            }

            val lockView = rootView.findViewById<View>(R.id.view_lock_area)
            if (lockView.visibility == View.VISIBLE) {
                unlock("premium")
            }
        }

    }

    /**
     * Layout choice: singleLayout selects the single layout; otherwise console style 0 selects the
     * plain layout and any other style the terminal layout. terminal stays null when the layout
     * has no terminal_console, and start then skips the animation.
     */
    fun inflateView(): View {

        rootView = LayoutInflater.from(context)
                .inflate(
                        if (singleLayout) R.layout.layout_new_plugin_single else
                            if (styleConfigs.getConsoleStyle() == 0) R.layout.layout_new_plugin else R.layout.layout_new_plugin_terminal,
                        parent, false)

        configButton = rootView.findViewById(R.id.btn_config)
        title = rootView.findViewById(R.id.title)

        title?.typeface = Typeface.createFromAsset(context.assets, "beb.ttf")

        content = rootView.findViewById(R.id.content)
        terminal = rootView.findViewById(R.id.terminal_console)
        title?.text = getTitle()
        configButton.setOnClickListener {
            trackEvent("config", "click")
            showConfigDialog()
        }

        // contentView is only created here. It is attached to content later, in showContent.
        contentView = createContentView(content)

        return rootView
    }

    /**
     * Requires an IDialog context and uses a two-column grid. Dismissing normally posts
     * PointsEvent("pnep"); the premium button and item clicks swap in an empty listener first, so
     * the event is posted only when the dialog is closed another way.
     */
    fun showConfigDialog() {
        if (context is IDialog) {
            val dialog = context.createDialog()
            dialog.setContentView(R.layout.dialog_select_plugin)
            dialog.show()

            val recyclerView = dialog.findViewById<RecyclerView>(R.id.recyclerView)
            recyclerView.layoutManager = GridLayoutManager(context, 2)
            setupPluginList(recyclerView, dialog)

            // The button is hidden for premium users, but its listener below is attached either
            // way.
            if (premium) {
                dialog.findViewById<View>(R.id.btn_go_premium).visibility = View.GONE
            }

            dialog.findViewById<View>(R.id.btn_go_premium).setOnClickListener {
                (context as IPremium).showPremium(fromStart = false, source = "widget") {

                }
                // replaces the listener below, so no event is posted on this dismiss
                dialog.setOnDismissListener {
                }
                dialog.dismiss()
            }

            dialog.setOnDismissListener {
                EventBus.getDefault().post(PointsEvent("pnep"))
            }
        }
    }

    /**
     * On first use, when the remote flag is set, the tutorial is scheduled after 100ms and then
     * the set-home dialog with source "tutorial", whose success path does not unlock. The
     * overlay's empty click listener keeps taps from reaching the content underneath.
     */
    open fun showLock() {
        trackEvent("locked", "show")

        if (flags.getConfigBoolean(RemoteConfigManager.Companion.setHomeToUnlockPlugin1st) && campaignConfigs.isFirstTimeUsing("tutorial_select_plugin")) {
            Handler().postDelayed({
                displayTutorial {
                    showSetHomeDialog("tutorial")
                }
            }, 100)
        }

        val view = rootView.findViewById<View>(R.id.view_lock_area)
        view.visibility = View.VISIBLE
        // consumes clicks on the lock overlay
        view.setOnClickListener { }

        view.findViewById<View>(R.id.text_area).setOnClickListener {
            val setHomeToUnlock = flags.getConfigBoolean(RemoteConfigManager.Companion.setHomeToUnlockPlugin)
            // When this flag is set, the premium screen comes first; only results other than
            // PURCHASED and EARN_POINTS continue to the "plugin_free" unlock paths.
            if (flags.getConfigBoolean(RemoteConfigManager.Companion.goPremiumOnWidgetMethod)) {
                if (context is IPremium) {
                    context.showPremium(true, "widget") {
                        when (it) {
                            IPremium.PurchaseResult.PURCHASED -> {
                                //nothing to do
                            }
                            IPremium.PurchaseResult.EARN_POINTS -> {
                            }
                            else -> {
                                if (setHomeToUnlock && campaignConfigs.isFirstTimeUsing("tutorial_select_plugin")) {
                                    showFreeUnlockDialog("plugin_free")
                                } else
                                    promptUnlock("plugin_free")
                            }
                        }
                    }
                }
            } else {
                if (setHomeToUnlock && campaignConfigs.isFirstTimeUsing("tutorial_select_plugin")) {
                    showFreeUnlockDialog("plugin")
                } else
                    promptUnlock("plugin")

            }
        }

        // Fades from 1 to 0 over 400ms and reverses without end, so one full blink takes 800ms.
        val anim = AlphaAnimation(1f, 0f)
        anim.duration = 400
        anim.interpolator = AccelerateInterpolator(3f)
        anim.repeatCount = Animation.INFINITE
        anim.repeatMode = Animation.REVERSE

        rootView.findViewById<View>(R.id.text).startAnimation(anim)
    }

    /**
     * Resolves the HOME intent and compares its package with this app's. When several launchers
     * exist and none is the default, the system chooser resolves instead, so this returns false.
     */
    val isDefaultHome: Boolean
        get() {
            val packageManager = context.packageManager
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_HOME)
            val resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            val currentHomePackage = resolveInfo.activityInfo.packageName
            Logger.d("HOME_INTENT_PKG", currentHomePackage)
            return context.packageName == currentHomePackage
        }


    abstract fun getTitle(): String

    /**
     * Subclasses return false to show content at once, without the terminal animation.
     */
    open fun useTerminalAnimation(): Boolean {
        return true
    }

    /**
     * Called by showContent after the content is attached and the caller's callback has run.
     */
    open fun onStart() {
        log("onStart")
    }

    open fun onPause() {
        log("onPause")
        this.resumed = false
        this.paused = true
    }

    open fun onResume() {
        log("onResume")
        this.resumed = true
    }

    /**
     * Items that are unlocked, or any item for a premium user, are selected at once. Locked items
     * go through earnPoints with source "plugin" plus the slot, for example "plugin2", and are
     * selected only on APPLIED. When the context is not an IConfigBridge, a locked item does
     * nothing.
     */
    private inner class PluginSelectListener(private val dialog: Dialog?) : OnItemClickListener() {

        /**
         * Notifies changeListener if it is set, otherwise the console if it is a
         * SlotChangeListener, and then dismisses the dialog, whose dismiss listener is empty by
         * this point.
         */
        private fun selectPlugin(info: PluginInfo) {
            trackEvent("select", info.id.toString())
            when {
                changeListener != null -> changeListener?.onSlotChanged(slot, info.id)
                console is SlotChangeListener -> console.onSlotChanged(slot, info.id)
            }

            dialog?.dismiss()
        }

        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            // replaces the dialog's default dismiss listener while a plugin is picked
            dialog?.setOnDismissListener { }

            val item = this@AbsPlugin.adapter.getItem(position)
            if (item != null) {
                if (this@AbsPlugin.premium || item.isUnlocked) {
                    trackEvent("config", "free_apply")
                    selectPlugin(item)
                } else if (context is IConfigBridge) {
                    trackEvent("config", "ep")
                    context.earnPoints("plugin$slot", "drawable://${item.icon}") {
                        trackEvent("config", "$it")
                        if (it == IConfigBridge.Status.APPLIED) {
                            selectPlugin(item)
                        }
                    }
                }
            }

        }
    }


}
