/*
 * Runs a foreground service that reports the device position to the server. Each start command
 * cancels any pending work and schedules a tick 20 seconds later. Every tick reads the stored
 * "userInfo" JSON, copies its card value into idCardNo, starts location and reschedules itself.
 * Location results arrive as EventBus MessageEvents tagged "bdLocation", and onMessageEvent posts
 * tenantId, idCardNo and the coordinates through insertPos. The handler chain and the EventBus
 * registration both exist between onCreate and onDestroy, which tears them down.
 */
package com.pelbedex.transportMatch.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Handler
import android.os.IBinder
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.baidu.location.BDLocation
import com.pelbedex.transportMatch.Constant
import com.pelbedex.transportMatch.R
import com.pelbedex.transportMatch.core.converter.FastJsonConverterFactory
import com.pelbedex.transportMatch.core.http.api.ApiService
import com.pelbedex.transportMatch.core.http.callback.NoTipCallBack
import com.pelbedex.transportMatch.entity.MessageEvent
import com.pelbedex.transportMatch.entity.user.UserInfo
import com.pelbedex.transportMatch.utils.LocationService
import com.pelbedex.transportMatch.utils.MMKVUtils
import com.pelbedex.transportMatch.utils.RequestUtils
import com.xuexiang.xhttp2.exception.ApiException
import com.xuexiang.xhttp2.request.CustomRequest
import com.xuexiang.xutil.common.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UpdateAddressService : Service() {

    // 通过Android8.0以上的进程中的通知渠道Id创建一个通知
    private var channelId: String = "com.pelbedex.transport.S1"
    /**
     * channelId and channelName are used only on API 26 and above, to create the notification
     * channel in onCreate.
     */
    private var channelName: String = "Service1"
    /**
     * Starts empty and is filled by the first polling tick that finds a stored user, so a location
     * event handled before that sends an empty idCardNo.
     */
    private var idCardNo: String = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when {
            // The tag comparison ignores case, and events with any other tag fall through the when
            // and are dropped.
            event.tag.equals("bdLocation", true) -> {
                // The event object must be a BDLocation here, or the cast throws.
                val location = event.obj as BDLocation
                val request = CustomRequest()
                request.addConverterFactory(FastJsonConverterFactory.create())
                val params = HashMap<String, Any>().apply {
                    put("tenantId", Constant.tenantId)
                    put("idCardNo", idCardNo)
                    put("lon", location.longitude)
                    put("lat", location.latitude)
                }
                // The response is not used: a success is discarded and an error goes only to
                // NoTipCallBack's default handling.
                request.apiCall(
                    request.create(ApiService.IGetService::class.java)
                        .insertPos(RequestUtils.buildFormBody(params)),
                    object : NoTipCallBack<JSONObject>() {
                        override fun onSuccess(response: JSONObject?) {
                        }

                        override fun onError(e: ApiException) {
                            super.onError(e)
                        }
                    })
            }
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the service, so every polling
     * tick runs on that thread.
     */
    private val handler = Handler()

    // 停止任务
    fun stopPolling() {
        // A null token removes every pending callback and message, which cancels the scheduled
        // polling tick.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Below API 26 no channel or foreground notification is set up, and the service runs as an
        // ordinary started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName,
                NotificationManager.IMPORTANCE_HIGH)
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)

            val smallIcon = R.mipmap.ic_launcher
            val largeIconBitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher)

            // 通过指定的通知渠道Id来创建通知
            val noti = Notification.Builder(this, channelId)
                .setContentTitle("示例司机")
                .setContentText("示例司机定位服务正在运行")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(smallIcon)
                .setLargeIcon(largeIconBitmap)
                .build()
            // Notification id 1 ties this notification to the service while it runs in the
            // foreground.
            startForeground(1, noti)
        }
        // onMessageEvent receives events only after this registration, and onDestroy undoes it.
        EventBus.getDefault().register(this)
    }

    fun startLocation() {
        LocationService.startLocationService()
    }

    fun schedulePolling(delay: Long) {
        handler.postDelayed({
            run {
                val userInfoJson = MMKVUtils.getString("userInfo", "")
                if (!StringUtils.isEmpty(userInfoJson)) {
                    // The second component of the parsed UserInfo holds the card value, and a null
                    // value skips location for this tick.
                    val (_, idCard) = JSON.parseObject(userInfoJson, UserInfo::class.java)
                    if (idCard != null) {
                        idCardNo = idCard
                        // The tick then reschedules itself 20000 ms later whether or not a user
                        // was found, so polling continues until stopPolling runs.
                        startLocation()
                    }
                }
                //还是安20秒
                schedulePolling(20000)
            }
        }, delay)
    }

    override fun onDestroy() {
        // Cancelling first keeps a pending tick from starting location after the service is gone.
        stopPolling()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Clearing before scheduling keeps repeated start commands from stacking parallel polling
        // chains, so the first tick comes 20 seconds after the latest start.
        stopPolling()
        //还是安20秒
        schedulePolling(20000)
        return super.onStartCommand(intent, flags, startId)
    }
}
