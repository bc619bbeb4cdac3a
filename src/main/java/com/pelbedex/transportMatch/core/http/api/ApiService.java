/*
 * Holds the app's server endpoints: static URL strings derived once from a base URL, plus a
 * Retrofit interface declaring each REST call. At class initialization the test or release base
 * URL is picked and passed through MyApp.serverUrl. That result is then extended with fixed paths
 * for the version check and upload token URLs. Each interface method maps to one endpoint and
 * returns an RxJava Observable of the wrapped result. Its GET calls are the ones HeaderInterceptor
 * would extend with driver, source and tenant parameters if that interceptor is on the client.
 */
package com.pelbedex.transportMatch.core.http.api;

import com.alibaba.fastjson.JSONObject;
import com.pelbedex.transportMatch.MyApp;
import com.pelbedex.transportMatch.core.http.entity.CustomApiResult;
import com.pelbedex.transportMatch.entity.BankCard;
import com.pelbedex.transportMatch.entity.user.UserCount;
import com.pelbedex.transportMatch.entity.user.UserInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every field is public and static, computed during class initialization and read directly as
 * ApiService.baseUrl and so on. Because the fields are not final, any code may reassign them, but
 * values derived from them in the static block are not recomputed.
 */
public class ApiService {

    /**
     * Candidate base URL for the test environment; it only matters at class initialization, when
     * baseUrl is chosen, so changing it later changes no derived URL.
     */
    public static String testBaseUrl = "https://api.transport.example/api/";
    /**
     * Candidate base URL used when MyApp.isTestEnv() is false at class load. Its trailing slash is
     * needed because the paths joined to it below and the interface paths start without one.
     */
    public static String releaseBaseUrl = "https://api.transport.example/api/";

    /**
     * Chosen once: MyApp.isTestEnv() is consulted only when the class is first initialized, so
     * switching environments afterwards leaves baseUrl as it was for the life of the class. Field
     * initializers run in source order, so testBaseUrl and releaseBaseUrl are already set here;
     * moving this line above them would feed a still-null field into the choice. The result of
     * MyApp.serverUrl, not the raw constant, becomes the prefix for every URL built in the static
     * block.
     */
    public static String baseUrl = MyApp.serverUrl(MyApp.isTestEnv() ? testBaseUrl : releaseBaseUrl);

    /**
     * Agreement page addresses are wrapped by MyApp.serverUrl on their own and do not depend on
     * baseUrl, so the test/release choice above has no effect on them.
     */
    public static String driverAgreementUrl = MyApp.serverUrl("https://pages.transport.example/ymc/hy/grysxy.html");
    /**
     * Same pattern as driverAgreementUrl: a fixed page address passed through MyApp.serverUrl once
     * at class load.
     */
    public static String userAgreementUrl = MyApp.serverUrl("https://pages.transport.example/ymc/hy/yhfwxy.html");

    //最新版本
    public static String appVersionUrl;

    /**
     * Left null by its declaration and filled in by the static block. That block joins baseUrl
     * with the same relative path that getStsToken in the interface uses, so the endpoint is also
     * reachable here as an absolute URL.
     */
    public static String stsTokenUrl;

    static {
        // Static blocks run after the field initializers above them, so baseUrl is already
        // resolved here. Each string is plain concatenation, so baseUrl must end with a slash or
        // the path would run into its last segment; for a base ending in /api/ this join gives
        // /api/live/config/merch_xieyi.
        String merchantAgreementUrl = baseUrl + "live/config/merch_xieyi";
        // The type=1 query is part of the literal, so appVersionUrl already carries a query
        // string; anything appended to it has to start with an ampersand. With a base ending in
        // /api/ the result is .../api/psgsys/psg/app/version/newest?type=1.
        appVersionUrl = baseUrl + "psgsys/psg/app/version/newest?type=1";
        // There is no query string here. The interface method getStsToken targets the same path
        // relative to Retrofit's base URL, so changing one path without the other makes the two
        // point at different endpoints.
        stsTokenUrl = baseUrl + "psgsys/psg/common/get-sts-token";
    }

    public interface IGetService {

        //判断银行卡是否合法
        @POST("rtpay/pay/check-bank-card-legel")
        Observable<CustomApiResult<JSONObject>> checkBankCardLegal(@Body RequestBody body);

        //TP-用户登录
        @POST("otAuth/drivers/login")
        Observable<CustomApiResult<UserInfo>> login(@Body RequestBody body);

        //TP-获取验证码
        @POST("psgsys/psg/appDrivers/getCodeByApp")
        Observable<CustomApiResult<JSONObject>> getCodeByApp(@Body RequestBody body);

        //保存银行卡信息
        @POST("psgsys/psg/appDrivers/add-bankAccount")
        Observable<CustomApiResult<Boolean>> addBankAccount(@Body RequestBody body);

        //运单合同签约
        @POST("psgsys/psg/fadada/send_sign-msg")
        Observable<CustomApiResult<JSONObject>> sendSignMsg(@Body RequestBody body);

        //插入定位数据
        @POST("gps/insertPos")
        Observable<CustomApiResult<JSONObject>> insertPos(@Body RequestBody body);

        //添加司机抢单
        @POST("psgsys/psg/appDrivers/grabSingle")
        Observable<CustomApiResult<Boolean>> grabSingle(@Body RequestBody body);

        //添加司机询价
        @POST("psgsys/psg/appDrivers/enquiry")
        Observable<CustomApiResult<Boolean>> enquiry(@Body RequestBody body);

        //更新司机信息
        @POST("psgsys/psg/appDrivers/update-drivers")
        Observable<CustomApiResult<Boolean>> updateDrivers(@Body RequestBody body);

        //更新司机身份证信息
        @POST("psgsys/psg/appDrivers/update-drivers-idCard")
        Observable<CustomApiResult<Boolean>> updateDriversIdCard(@Body RequestBody body);

        //修改司机车辆信息
        @POST("psgsys/psg/appDrivers/update-rel-drivers-truck")
        Observable<CustomApiResult<Boolean>> updateRelDriversTruck(@Body RequestBody body);

        //扫描二维码
        @POST("psgsys/psg/appDrivers/add-scan")
        Observable<CustomApiResult<Boolean>> addScan(@Body RequestBody body);

        //保存签约照片
        @POST("psgsys/psg/appDrivers/save-agreement-photo")
        Observable<CustomApiResult<Boolean>> saveAgreementPhoto(@Body RequestBody body);

        //添加车辆路线
        @POST("psgsys/psg/appDrivers/add-driversRoute")
        Observable<CustomApiResult<Boolean>> addDriversRoute(@Body RequestBody body);

        //新增司机车辆信息
        @POST("psgsys/psg/appDrivers/add-rel-drivers-truck")
        Observable<CustomApiResult<Boolean>> addRelDriversTruck(@Body RequestBody body);

        //修改车辆路线
        @POST("psgsys/psg/appDrivers/update-driversRoute")
        Observable<CustomApiResult<Boolean>> updateDriversRoute(@Body RequestBody body);

        //提交开票申请
        @POST("psgsys/psg/app/invocieApply/save-invoice-apply")
        Observable<CustomApiResult<Boolean>> saveInvoiceApply(@Body RequestBody body);

        //签收电子运输合同
        @POST("psgsys/psg/appDrivers/sign")
        Observable<CustomApiResult<Boolean>> sign(@Body RequestBody body);

        //车辆发车
        @POST("psgsys/psg/appDrivers/depart")
        Observable<CustomApiResult<Boolean>> depart(@Body RequestBody body);

        //上传车辆信息
        @POST("psgsys/psg/appDrivers/save-driver-truck-photo")
        Observable<CustomApiResult<Boolean>> saveDriverTruckPhoto(@Body RequestBody body);

        //抢单/接单
        @POST("psgsys/psg/appDrivers/publish-receive")
        Observable<CustomApiResult<Boolean>> publishReceive(@Body RequestBody body);

        //TP-新增车队司机
        @POST("psgsys/psg/appDrivers/add-team-drivers")
        Observable<CustomApiResult<Boolean>> addTeamDrivers(@Body RequestBody body);

        //TP-司机-运单
        @GET("psgsys/psg/appDrivers/get-waybill-list")
        Observable<CustomApiResult<JSONObject>> getWaybillList(@Query("status") Integer status, @Query("current") Integer current, @Query("size") Integer size);

        //TP-设为默认车辆
        @GET("psgsys/psg/appDrivers/default_truck")
        Observable<CustomApiResult<Boolean>> defaultTruck(@Query("plateNumber") String plateNumber);

        //TP-设置默认车队司机
        @GET("psgsys/psg/appDrivers/default-team-driver")
        Observable<CustomApiResult<Boolean>> defaultTeamDriver(@Query("id") Integer id);

        //三方关联关系
        @GET("psgsys/psg/appDrivers/wtLog_byApp?type=2&typeMsg=2")
        Observable<CustomApiResult<JSONObject>> getWtLogByApp(@Query("mobilePhone") String mobilePhone, @Query("unionId") String unionId, @Query("tenantId") String tenantId, @Query("deviceToken") String deviceToken);

        //查询是否要显示新增银行卡/银行卡列表
        @GET("psgsys/psg/appDrivers/get-add-card-list")
        Observable<CustomApiResult<JSONObject>> getAddCardList(@Query("idCardNo") String idCardNo);

        //查询是否要显示新增银行卡/银行卡认证
        @GET("psgsys/psg/appDrivers/get-card-list")
        Observable<CustomApiResult<Boolean>> getCardList(@Query("idCardNo") String idCardNo);

        //删除车辆
        @GET("psgsys/psg/appDrivers/delete-rel-drivers-truck")
        Observable<CustomApiResult<Boolean>> deleteRelDriversTruck(@Query("ids") String ids);

        //启动页面配置
        @GET("psgsys/psg/appDrivers/init-cust-set")
        Observable<CustomApiResult<JSONObject>> initCustSet(@Query("shipperId") Integer shipperId);

        //获取货主签约信息
        @GET("psgsys/psg/appDrivers/get-shipper-fadada")
        Observable<CustomApiResult<JSONObject>> getShipperFadada(@Query("orderNo") String orderNo);

        //获取签署链接
        @GET("psgsys/psg/fadada/get-sign-url")
        Observable<CustomApiResult<JSONObject>> getSignUrl(@Query("contractNo") String contractNo);

        //检查运单合同是否签约
        @GET("psgsys/psg/waybill/check-waybill-contract")
        Observable<CustomApiResult<JSONObject>> checkWaybillContract(@Query("waybillId") Integer waybillId);

        //TP-删除默认车队司机
        @GET("psgsys/psg/appDrivers/del-team-driver")
        Observable<CustomApiResult<Boolean>> deleteTeamDriver(@Query("id") String id);

        //取消发车
        @GET("psgsys/psg/appDrivers/cancel-depart")
        Observable<CustomApiResult<Boolean>> cancelDepart(@Query("ids") String ids, @Query("remark") String remark);

        //取消运单
        @GET("psgsys/psg/appDrivers/cancel-waybill")
        Observable<CustomApiResult<Boolean>> cancelWaybill(@Query("ids") String ids, @Query("remark") String remark);

        //删除收藏路线
        @GET("psgsys/psg/appDrivers/delete-driversRoute")
        Observable<CustomApiResult<Boolean>> deleteDriversRoute(@Query("ids") String ids);

        //删除开票申请记录
        @GET("psgsys/psg/app/invocieApply/delete-invoice")
        Observable<CustomApiResult<Boolean>> deleteInvoice(@Query("ids") Integer ids);

        //删除银行卡
        @GET("psgsys/psg/appDrivers/delete-bankAccount")
        Observable<CustomApiResult<Boolean>> deleteBankAccount(@Query("ids") String ids);

        //从我的行程里取消订单
        @GET("psgsys/psg/appDrivers/delete-order-list")
        Observable<CustomApiResult<Boolean>> deleteOrderList(@Query("publishObjId") String publishObjId);

        //设置关联货主
        @GET("psgsys/psg/appDrivers/relevance-shipper")
        Observable<CustomApiResult<Boolean>> relevanceShipper(@Query("shipperId") String shipperId);

        //查看图片接口
        @GET("psgsys/psg/common/view-img")
        Observable<CustomApiResult<JSONObject>> viewImg(@Query("folder") String folder, @Query("imgName") String imgName);

        //识别图片中的信息
        @GET("psgsys/psg/common/analysis-img")
        Observable<CustomApiResult<JSONObject>> analysisImg(@Query("folder") String folder, @Query("imgName") String imgName, @Query("fileType") String fileType);

        //获取图片上传的 sts token
        @GET("psgsys/psg/common/get-sts-token")
        Observable<CustomApiResult<JSONObject>> getStsToken();

        //TP-获取默认车队司机
        @GET("psgsys/psg/appDrivers/get-team-driver")
        Observable<CustomApiResult<JSONObject>> getTeamDriver();

        //通过日期筛选获取司机交易记录
        @GET("psgsys/psg/appDrivers/get-payment-page")
        Observable<CustomApiResult<JSONObject>> getPaymentPage(@Query("startTime") String startTime, @Query("endTime") String endTime, @Query("current") Integer current, @Query("size") Integer size);

        //我的行程
        @GET("psgsys/psg/appDrivers/get-order-list")
        Observable<CustomApiResult<JSONObject>> getOrderList(@Query("publishType") Integer publishType, @Query("current") Integer current, @Query("size") Integer size);

        //个人工作台
        @GET("psgsys/psg/appDrivers/page-count")
        Observable<CustomApiResult<UserCount>> getUserCount();

        //车队信息
        @GET("psgsys/psg/appDrivers/page-drivers")
        Observable<CustomApiResult<JSONObject>> pageDrivers();

        //TP-当前车队的司机车辆
        @GET("psgsys/psg/appDrivers/page-drivers-truck")
        Observable<CustomApiResult<JSONObject>> pageDriversTruck();
        //TP-获取默认车辆信息集合
        @GET("psgsys/psg/appDrivers/get-driver-truck-list")
        Observable<CustomApiResult<JSONObject>> getDriverTruckList(@Query("id") Integer id);

        //个人在途路线
        @GET("psgsys/psg/appDrivers/page-driversRoute")
        Observable<CustomApiResult<JSONObject>> pageDriversRoute();

        //开票信息
        @GET("psgsys/psg/app/invocieApply/get-apply-invoice-list?source=0")
        Observable<CustomApiResult<JSONObject>> getApplyInvoiceList(@Query("queryStatus") Integer queryStatus);

        //服务费
        @GET("psgsys/psg/appDrivers/page-service")
        Observable<CustomApiResult<JSONObject>> pageService();

        //查询所有车队司机银行卡信息
        @GET("psgsys/psg/appDrivers/page-bankAccount")
        Observable<CustomApiResult<List<BankCard>>> pageBankAccount();

        //扫码记录列表
        @GET("psgsys/psg/appDrivers/get-scan-list")
        Observable<CustomApiResult<JSONObject>> getScanList(@Query("orderNo") String orderNo);

        //查询车辆基本信息
        @GET("psgsys/psg/appDrivers/get-carTypeAndSize-list")
        Observable<CustomApiResult<JSONObject>> getCarTypeAndSizeList();
        //获取开票申请详情
        @GET("psgsys/psg/app/invocieApply/get-apply-invoice-detail")
        Observable<CustomApiResult<JSONObject>> getApplyInvoiceDetail(@Query("id") Integer id);

        //查询所需开票的运费记录（开票运单）
        @GET("psgsys/psg/app/invocieApply/get-apply-waybill?taxObjType=0")
        Observable<CustomApiResult<JSONObject>> getApplyWaybill();

        //获取开票运单详情
        @GET("psgsys/psg/app/invocieApply/get-apply-waybill-detail")
        Observable<CustomApiResult<JSONObject>> getApplyWaybillDetail(@Query("taxInvoiceId") Integer taxInvoiceId);

        //根据运单ID获取开票申请记录
        @GET("psgsys/psg/app/invocieApply/get-waybill-tax-info")
        Observable<CustomApiResult<JSONObject>> getWaybillTaxInfo(@Query("waybillId") String waybillId);

        //发送校验码
        @GET("psgsys/psg/appDrivers/send_validate_sms")
        Observable<CustomApiResult<Boolean>> sendValidateSms(@Query("mobilePhone") String mobilePhone, @Query("validateNum") Integer type, @Query("tenantId") String tenantId);

        //路线&路程
        @GET("psgsys/psg/appDrivers/get-path-list")
        Observable<CustomApiResult<JSONObject>> getPathList(@Query("shipperId") String shipperId);

        //车辆归属地查询
        @GET("psgsys/psg/appDrivers/get-plate-number-list")
        Observable<CustomApiResult<JSONObject>> getPlateNumberList(@Query("plateNumber") String plateNumber);

        //货源列表
        @GET("psgsys/psg/appDrivers/get-orderPublish-list")
        Observable<CustomApiResult<JSONObject>> getOrderPublishList(@Query("startAreaNames") String startAreaNames, @Query("startAreaName") String startAreaName, @Query("endAreaNames") String endAreaNames, @Query("startDay") Integer startDay, @Query("arriveDay") String arriveDay, @Query("minPrice") String minPrice, @Query("maxPrice") String maxPrice, @Query("publishType") Integer publishType, @Query("truckTypes") String truckTypes, @Query("truckLengths") String truckLengths, @Query("current") Integer current, @Query("size") Integer size);

        //浏览后台大宗货源
        @GET("psgsys/psg/appDrivers/get-shipper-bulkOder")
        Observable<CustomApiResult<JSONObject>> getShipperBulkOrder(@Query("shipperId") String shipperId, @Query("keyword") String keyword, @Query("toKeyword") String toKeyword);


    }
}
