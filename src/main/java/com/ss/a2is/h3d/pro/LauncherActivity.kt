package com.ss.a2is.h3d.pro

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Handler
import android.os.Looper
import com.ss.arison.plugins.AbsPlugin
import com.ss.arison.plugins.BasePlugin
import com.ss.arison.plugins.PluginManager
import com.ss.arison.plugins.PluginSlotStore
import com.ss.arison.plugins.SlotChangeListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import com.ss.aris.open.pipes.entity.Pipe
import com.ss.aris.open.widget.ArisWidget
import com.ss.arison.BaseAppDrawerLauncher
import com.ss.arison.multiple.IMultipleBridge
import com.ss.berris.IDialog
import com.ss.berris.IPremium
import com.ss.berris.InputMethodConfigurable
import indi.shinado.piping.bridge.ICampaignBridge
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import androidx.core.content.ContextCompat
import indi.shinado.piping.pipes.impl.search.applications.ApplicationPipe
import indi.shinado.piping.pipes.system.AppInstallReceiver
import remoteconfig.RemoteConfigManager
import billing.EarnPointDialog
import billing.FreeMethodDialog
import billing.PremiumAds
import billing.PurchaseDialogHelper
import com.ss.berris.analytics.Analytics
import com.ss.berris.impl.PointsManager
import com.ss.berris.themes.Theme
import indi.shinado.piping.bill.LocalBillManager
import indi.shinado.piping.bill.PurchaseItem
import indi.shinado.piping.bill.PurchaseItemCallback
import indi.shinado.piping.bridge.IConfigBridge

/**
 * The launcher activity: terminal home with two plugin slots and the pull-up app drawer.
 */
class LauncherActivity : BaseAppDrawerLauncher(), IMultipleBridge, IDialog, ICampaignBridge,
        SlotChangeListener, IConfigBridge, IPremium, InputMethodConfigurable {

    private var installReceiver: AppInstallReceiver? = null

    override fun provideLayout(): Int = R.layout.layout_home

    // The app list follows installs and removals of packages.
    override fun onInitCreate() {
        super.onInitCreate()
        installReceiver = AppInstallReceiver(pipeManager.getBasePipeById(2) as ApplicationPipe)
        registerReceiver(installReceiver, AppInstallReceiver.filter())
    }

    // This launcher has no ArisWidget; its home widgets are the plugin slots.
    override fun getWidget(): ArisWidget? = null

    // With several home apps (themes) installed, apps are not dragged onto this home.
    override fun isDragDisabled(): Boolean = isMultipleHomeApps()

    override fun createDialog(): Dialog = Dialog(this, R.style.MGDialog)

    /**
     * The campaign text is the remote value under [key]; tapping it opens the premium screen.
     * With no text there is no campaign.
     */
    override fun displayCampaign(group: ViewGroup, key: String, from: String, onShown: () -> Unit, onHidden: () -> Unit) {
        val text = RemoteConfigManager.Companion.getOrCreateInstance().getConfigString(key)
        if (text.isEmpty()) {
            onHidden()
            return
        }
        val view = TextView(this)
        view.text = text
        view.setTextColor(ContextCompat.getColor(this, R.color.drawer_accent))
        view.setPadding(24, 16, 24, 16)
        view.setOnClickListener {
            showPremium(false, from) {}
        }
        group.removeAllViews()
        group.addView(view)
        onShown()
    }

    // A released icon is put on the home screen.
    override fun onDragStart(pipe: Pipe, event: MotionEvent) {
        super.onDragStart(pipe, event)
        addAppToHome(pipe)
    }

    // The drawer closes so the app shows on the home screen.
    override fun addAppToHome(pipe: Pipe) {
        findViewById<SlidingUpPanelLayout>(R.id.slidingUpPanel).panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        super.addAppToHome(pipe)
    }

    // ---- Plugin slots ----
    // Slots 1 and 2 of the home layout each host a plugin: the one stored for the slot, else the
    // slot's default. The theme colour, the battery (from the battery broadcast) and the time and
    // date (a clock tick every second) are pushed into them; pause and resume are forwarded, and
    // they are unregistered on destroy. A choice from a plugin's picker is stored and rebuilds
    // that slot.
    private val plugins = arrayOfNulls<AbsPlugin>(3)
    private var batteryLevel = -1
    private var batteryStatus = ""
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
    private val dateFormat = SimpleDateFormat("dd/MM", Locale.ENGLISH)
    private val clock = Handler(Looper.getMainLooper())
    private val clockTick = object : Runnable {
        override fun run() {
            plugins.forEach { pushTime(it) }
            clock.postDelayed(this, 1000)
        }
    }
    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 /
                    intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
            batteryStatus = when (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)) {
                BatteryManager.BATTERY_STATUS_CHARGING -> "CHARGING"
                BatteryManager.BATTERY_STATUS_FULL -> "FULL"
                else -> "DISCHARGING"
            }
            plugins.forEach { pushBattery(it) }
        }
    }

    override fun onSystemReady() {
        super.onSystemReady()
        // The battery broadcast is sticky: its last value comes back at once, before the slots start.
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))?.let { batteryReceiver.onReceive(this, it) }
        createSlot(1)
        createSlot(2)
        clock.post(clockTick)
    }

    private fun createSlot(slot: Int) {
        val slotView = findViewById<ViewGroup>(if (slot == 1) R.id.plugin_slot1 else R.id.plugin_slot2)
        plugins[slot]?.unregister()
        slotView.removeAllViews()
        val plugin = PluginManager.INSTANCE.createPlugin(slot, PluginSlotStore(this).getSlot(slot), this, this, slotView)
        plugins[slot] = plugin
        slotView.addView(plugin.inflateView())
        plugin.register()
        plugin.applyThemeColor(getThemeTextColor())
        pushBattery(plugin)
        pushTime(plugin)
        plugin.start {}
    }

    override fun onSlotChanged(slot: Int, newPluginId: Int) {
        PluginSlotStore(this).setSlot(slot, newPluginId)
        createSlot(slot)
    }

    private fun pushBattery(plugin: AbsPlugin?) {
        if (plugin is BasePlugin && batteryLevel >= 0) {
            plugin.setBatteryLevel(batteryLevel)
            plugin.setStatus(batteryStatus)
        }
    }

    private fun pushTime(plugin: AbsPlugin?) {
        if (plugin is BasePlugin) {
            val now = Date()
            plugin.setTime(timeFormat.format(now))
            plugin.updateDate(dateFormat.format(now))
        }
    }

    override fun onResume() {
        super.onResume()
        plugins.forEach { it?.onResume() }
    }

    override fun onPause() {
        super.onPause()
        plugins.forEach { it?.onPause() }
    }

    override fun onDestroy() {
        installReceiver?.let { unregisterReceiver(it) }
        unregisterReceiver(batteryReceiver)
        clock.removeCallbacks(clockTick)
        plugins.forEach { it?.unregister() }
        super.onDestroy()
    }
    // ---- end of plugin slots ----

    // ---- Unlock dialogs, premium and the trial purchase prompt ----
    // Plugins ask the launcher for points (the unlock dialog of their source) or for the free
    // method: set this launcher as the default home, or, once it is, earn points.
    override fun earnPoints(source: String, preview: String, callback: (IConfigBridge.Status) -> Unit) {
        EarnPointDialog(this, source, preview).showWithCallback(callback)
    }

    override fun showFreeMethodDialog(source: String, callback: (IConfigBridge.Status) -> Unit) {
        // Type 0 sets the default home, type 1 earns points.
        FreeMethodDialog(this, source, if (isHomeLauncher()) 1 else 0).setCallback(callback).show()
    }

    // Premium is bought; everything is unlocked by premium or by reaching the points target.
    override val isPremium: Boolean
        get() = LocalBillManager(this).isPurchased(PremiumAds.PREMIUM_SKU)

    override val isUnlocked: Boolean
        get() = isPremium || PointsManager(this).points >=
                RemoteConfigManager.Companion.getOrCreateInstance().getConfigInt(RemoteConfigManager.Companion.goldToPremium)

    override fun showPremium(fromStart: Boolean, source: String, callback: (IPremium.PurchaseResult) -> Unit) {
        PremiumAds.launch(this, source, callback)
    }

    // The free trial of this theme starts at the first start and lasts free_trail_min minutes.
    // After it, unless premium or this theme was bought, every start at home offers the purchase.
    override fun onStart() {
        super.onStart()
        val trial = getSharedPreferences("trial", MODE_PRIVATE)
        if (!trial.contains("start")) trial.edit().putLong("start", System.currentTimeMillis()).apply()
        val trialMinutes = RemoteConfigManager.Companion.getOrCreateInstance().getConfigInt(RemoteConfigManager.Companion.freeTrailMin)
        val bills = LocalBillManager(this)
        if (System.currentTimeMillis() - trial.getLong("start", 0) >= trialMinutes * 60_000L &&
                !isPremium && !bills.isPurchased(packageName)) {
            val theme = Theme(getString(R.string.app_name), packageName, packageName, getString(R.string.theme_price))
            PurchaseDialogHelper(this, bills, theme, PurchaseDialogHelper.getTypeHome()).purchase(object : PurchaseItemCallback {
                override fun onPurchasesUpdated(item: PurchaseItem?) {
                    Analytics.logEvent(this@LauncherActivity, "trial", "purchased")
                }

                override fun onPurchaseCancelled(item: PurchaseItem?, code: Int) {
                    Analytics.logEvent(this@LauncherActivity, "trial", "cancelled", code.toString())
                }
            })
        }
    }
    // ---- end of unlock dialogs and premium ----
}
