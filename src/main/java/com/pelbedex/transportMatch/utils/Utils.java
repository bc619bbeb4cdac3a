/*
 * Static helpers for an Android app: number strings are rescaled and formatted through BigDecimal
 * and DecimalFormat, compact dates and file names are reshaped, and several prompts are shown.
 * Most prompt methods funnel into showCommonDialog, which builds a CommonDialog and passes the
 * tapped result to a Cofirm callback after dismissing it. The privacy dialog uses MaterialDialog
 * and DialogLoader instead, and its refusal prompts reopen it until the user agrees or exits.
 * Amount fields are kept in shape by a TextWatcher that reruns formatAmountInput after each edit,
 * and map navigation checks installed packages before firing a URI intent.
 */
package com.pelbedex.transportMatch.utils;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.pelbedex.transportMatch.R;
import com.pelbedex.transportMatch.core.http.api.ApiService;
import com.pelbedex.transportMatch.core.webview.AgentWebActivity;
import com.pelbedex.transportMatch.widget.CommonDialog;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class Utils {
    // 私有的构造方法
    private Utils() {
        // 使这个类不能被实例化
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Callback for showCommonDialog and its wrappers; it receives the Boolean given by
     * CommonDialog's confirm listener, and callPhone treats true as confirmation.
     */
    public interface Cofirm {
        void onConfirm(Boolean choosed);
    }


    /**
     * Null becomes the fixed placeholder "无数据"; anything else uses its own toString.
     */
    public static String toDisplayString(Object obj) {
        if (obj == null) return "无数据";
        return obj.toString();
    }

    public static void showConfirm(Context context, String content, Cofirm callback) {
        showOkCancelDialog(context, content, callback);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个新的剪切板对象，并将文本内容设置为剪切板的内容
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
        // The success toast follows setting the clip with no check; "Label" is only the clip's
        // description.
        XToastUtils.showSuccessToast("成功复制到剪贴版");
    }

    /**
     * Returns the text after the last dot, e.g. "photo.jpg" gives "jpg" and "a.tar.gz" gives "gz".
     * With no dot, or a dot as the last character ("name."), the whole input comes back unchanged,
     * and null stays null.
     */
    public static String getFileExtension(String fileName) {
        if (fileName != null && fileName.length() > 0) {
            // 找到最后一个 '.' 的位置
            int dotIndex = fileName.lastIndexOf('.');

            // 如果找到了 '.' 并且它不是字符串的最后一个字符
            if (dotIndex > -1 && dotIndex < (fileName.length() - 1)) {
                // 返回 '.' 后面的部分作为文件扩展名
                return fileName.substring(dotIndex + 1);
            }
        }
        return fileName;
    }

    /**
     * Scales by 1000 exactly in BigDecimal, then prints at most three decimals with trailing zeros
     * dropped, e.g. "1.2345" gives "1234.5". Empty, null or non-numeric input gives "".
     */
    public static String multiplyBy1000(String val) {
        try {
            if (!StringUtils.isEmpty(val)) {
                BigDecimal bigDecimal = new BigDecimal(val).multiply(BigDecimal.valueOf(1000));
                // DecimalFormat(String) takes its symbols from the default locale, so the decimal
                // separator follows the device.
                DecimalFormat decimalFormat = new DecimalFormat("#.###");
                return decimalFormat.format(bigDecimal);
            }
        } catch (Exception e) {
            return "";

        }
        return "";
    }

    /**
     * Up to two decimals, trailing zeros dropped: "3.14159" gives "3.14" and "2.000" gives "2".
     * Any parse failure, null included, is caught and gives "".
     */
    public static String formatDecimal(String val) {
        try {
            BigDecimal bigDecimal = new BigDecimal(val);
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            return decimalFormat.format(bigDecimal);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The "%" in the pattern makes DecimalFormat multiply by 100, so a fraction is expected:
     * "0.1234" gives "12.34%" and "1" gives "100%".
     */
    public static String formatPercent(String val) {
        try {
            BigDecimal bigDecimal = new BigDecimal(val);
            DecimalFormat decimalFormat = new DecimalFormat("#.##%");
            return decimalFormat.format(bigDecimal);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Current millis, then three random digits, then "." and the extension, e.g. "jpg" gives
     * "<millis>042.jpg". Names made in one millisecond differ only by those digits, 1000
     * possibilities. An empty or null extension returns "".
     */
    public static String generateUniqueName(String fileExtension){
        if (!StringUtils.isEmpty(fileExtension)){
            StringBuffer buffer = new StringBuffer();
            buffer.append(System.currentTimeMillis());
            Random rand = new Random();
            for (int i = 0; i < 3; ++i) {
                buffer.append(rand.nextInt(10));
            }
            return buffer.append("."+fileExtension).toString();
        }
        return "";

    }

    public static String divideBy1000(String val) {
        try {
            if (!StringUtils.isEmpty(val)) {
                // Dividing by 1000 always has a terminating decimal result, so divide without a
                // scale cannot throw here; e.g. "1500" gives "1.5".
                BigDecimal bigDecimal = new BigDecimal(val).divide(BigDecimal.valueOf(1000));
                DecimalFormat decimalFormat = new DecimalFormat("#.###");
                return decimalFormat.format(bigDecimal);
            }
        } catch (Exception e) {
            return "";

        }
        return "";
    }

    /**
     * Cuts an eight-character compact date 4-2-2 and joins it with hyphens, so a "yyyyMMdd" shape
     * becomes "yyyy-MM-dd"; characters after the eighth are ignored. The literal "长期" maps to a
     * fixed far-future value. Input shorter than eight characters throws inside the try, and "" is
     * returned, as for empty input.
     */
    public static String formatDate(String date) {
        String dateStr = "";
        try {
            if (StringUtils.isEmpty(date))
                return dateStr;
            if (date.equalsIgnoreCase("长期"))
                dateStr = "9999-12-31";
            else
                dateStr = date.substring(0, 4) +
                        "-" +
                        date.substring(4, 6) +
                        "-" +
                        date.substring(6, 8);
        } catch (Exception e) {

        }
        return dateStr;
    }


    public static void showAlert(Context context, String content, Cofirm callback) {
        showNoticeDialog(context, content, "好！", callback);
    }

    public static void showNoticeDialog(Context context, String content, String buttonText, Cofirm callback) {
        // Single-button notice: justText true goes to setHideButtons and the cancel text is empty.
        showCommonDialog(context, "温馨提示", content, buttonText, "", true, callback);
    }

    /**
     * prompt is only shown in the dialog, and phoneNo is what gets dialled.
     */
    public static void callPhone(Context context, String prompt, String phoneNo) {
        showOkCancelDialog(context, prompt,
                confirmed -> {
                    if (confirmed) {
                        // ACTION_DIAL only opens the dialer with the number filled in; nothing is
                        // dialled automatically, and cancelling does nothing.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phoneNo));
                        context.startActivity(intent);
                    }
                }
        );
    }

    /**
     * 显示隐私协议弹窗
     *
     * @param context       上下文
     * @param agreeCallback 同意后的回调
     */
    public static Dialog showPrivacyDialog(Context context, MaterialDialog.SingleButtonCallback agreeCallback) {
        // With autoDismiss and cancelable both off, no button press, back key or outside tap
        // closes the dialog by itself. A given agree callback receives the still-open dialog and
        // is left to dismiss it.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.title_reminder)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText(R.string.lab_agree)
                .onPositive((MaterialDialog dialog, DialogAction which) -> {
                    if (agreeCallback != null) {
                        agreeCallback.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                })
                .negativeText(R.string.lab_disagree)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        // Refusing leads to an explanation prompt: "look again" reopens the
                        // privacy dialog recursively with the same callback, while "still
                        // disagree" leads to a last prompt offering the same reopening or exiting
                        // the app.
                        DialogLoader.getInstance().showConfirmDialog(context,
                                ResUtils.getString(R.string.title_reminder),
                                String.format(ResUtils.getString(R.string.content_privacy_explain_again), ResUtils.getString(R.string.app_name)),
                                ResUtils.getString(R.string.lab_look_again), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Each reopening makes a new dialog; the instance returned
                                        // by the first call is already dismissed, so a caller
                                        // holding it does not see later ones.
                                        showPrivacyDialog(context, agreeCallback);
                                    }
                                }, ResUtils.getString(R.string.lab_still_disagree), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        DialogLoader.getInstance().showConfirmDialog(context,
                                                ResUtils.getString(R.string.content_think_about_it_again),
                                                ResUtils.getString(R.string.lab_look_again), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        showPrivacyDialog(context, agreeCallback);
                                                    }
                                                }, ResUtils.getString(R.string.lab_exit_app), new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        XUtil.exitApp();
                                                    }
                                                });
                                    }
                                });
                    }
                });

        // Content is set after build and the content view gets LinkMovementMethod, without which
        // the ClickableSpans in the text would not react to taps.
        MaterialDialog dialog = builder.build();
        dialog.setContent(buildPrivacyText(context));
        dialog.getContentView().setMovementMethod(LinkMovementMethod.getInstance());

        dialog.show();
        return dialog;
    }

    /**
     * 构建隐私
     *
     * @param context 上下文用于跳转
     * @return 获取隐私描述带超链接的文本
     */
    private static SpannableStringBuilder buildPrivacyText(Context context) {
        // Both links show the same label but open different pages: the first driverAgreementUrl,
        // the second userAgreementUrl.
        return new SpannableStringBuilder()
                .append("    欢迎来到").append(ResUtils.getString(R.string.app_name)).append("!\n")
                .append("    我们深知个人信息对你的重要性，也感谢你对我们的信任。\n")
                .append("    为了更好地保护你的权益，同时遵守相关监管的要求，我们将通过")
                .append(buildLinkSpan(context, ApiService.driverAgreementUrl)).append("向你说明我们会如何收集、存储、保护、使用及对外提供你的信息，并说明你享有的权利。\n")
                .append("    更多详情，敬请查阅").append(buildLinkSpan(context, ApiService.userAgreementUrl)).append("全文。");
    }

    /**
     * 构建点击弹窗
     *
     * @param context 上下文用于跳转
     * @param url     打开的地址
     * @return 获取带点击事件的文本
     */
    private static SpannableString buildLinkSpan(Context context, final String url) {
        // The label is lab_privacy_name with the app name filled in, and the clickable span covers
        // all of it.
        String privacyText = String.format(ResUtils.getString(R.string.lab_privacy_name), ResUtils.getString(R.string.app_name));
        SpannableString spannableString = new SpannableString(privacyText);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openWebPage(context, url);
            }
        }, 0, privacyText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    public static void openWebPage(Context context, String url) {
        // The URL goes to the in-app AgentWebActivity through its KEY_URL extra.
        Intent intent = new Intent(context, AgentWebActivity.class);
        intent.putExtra(AgentWebActivity.KEY_URL, url);
        context.startActivity(intent);
    }

    /**
     * Gathers every installed package name into a list and checks membership, so each call walks
     * the whole package list.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pManager = context.getPackageManager();
        //获取手机内安装的所有APP包名信息
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (paklist != null) {
            for (int i = 0; i < paklist.size(); i++) {
                PackageInfo pak = paklist.get(i);
                packageNames.add(pak.packageName);
            }
        }
        //判断包是否存在
        return packageNames.contains(packageName);
    }

    /**
     * Each setText here fires the watcher from addAmountWatcher again, so the method reruns on the
     * new text until no rule changes it. Rules in order: a leading zero not followed by a dot is
     * dropped ("05" to "5"); a leading dot gains a zero (".5" to "0.5"); more than three decimals
     * are cut to three ("1.23456" to "1.234"); more than four integer digits keep the last four
     * ("123456.7" to "3456.7", "12345" to "2345").
     */
    public static void formatAmountInput(EditText editText) {
        String s = editText.getText().toString();
        if (s.startsWith("0") && s.length() >= 2 && !".".equals(String.valueOf(s.charAt(1)))) {//0开头后面无小数点的情况
            s = s.substring(1, s.length());
            editText.setText(s);
            editText.setSelection(s.length());
        }
        if (s.startsWith(".")) {
            editText.setText("0" + s);
            editText.setSelection(s.length() + 1);
        }
        if (!StringUtils.isEmpty(s)) {
            if (s.contains(".")) {
                String[] arr = s.split(".");
                int index = s.indexOf(".");
                // s.length() - 1 - index counts the digits after the dot; lastIndex = index + 3
                // keeps exactly three of them.
                if (s.length() - 1 - index > 3) {
                    int lastIndex = index + 3;
                    s = s.substring(0, lastIndex + 1);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
                // index equals the number of integer digits, so substring from index - 4 keeps the
                // last four.
                if (index > 4) {
                    editText.setText(s.substring(index - 4, s.length()));
                }
            } else {
                if (s.length() > 4) {
                    editText.setText(s.substring(s.length() - 4, s.length()));
                }
            }
        }
    }

    public static void addAmountWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                formatAmountInput(editText);
            }
        });
    }

    public static void setEditDirection(SuperTextView textView, int gravity) {
        // Only Gravity.RIGHT changes the view; other values leave it as it is.
        if (gravity == Gravity.RIGHT) {
            // Text direction stays left-to-right, so the characters keep their order, while the
            // same view's layout direction becomes right-to-left.
            textView.getCenterEditText().setTextDirection(View.TEXT_DIRECTION_LTR);
            textView.getCenterEditText().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    public static void showOkCancelDialog(Context context, String content, Cofirm callback) {
        // Two-button form with the fixed labels "确定" and "取消"; justText is false here.
        showDialogWithButtons(context, content, "确定", "取消", callback);
    }

    /**
     * 显示拥有确定与取消按钮的对话框
     *
     * @param context    上下文
     * @param content    内容
     * @param okBtnStr   确定按钮的文字
     * @param cancelStr  取消按钮的文字
     * @param confirmCb 确定后的回调
     */
    public static void showDialogWithButtons(Context context, String content, String okBtnStr, String cancelStr, Cofirm confirmCb) {
        showCommonDialog(context, "温馨提示", content, okBtnStr, cancelStr, false, confirmCb);
    }

    /**
     * Every wrapper ends here. The listener dismisses the dialog first, then forwards the Boolean
     * to confirmCb, which is called without a check and so must not be null.
     */
    public static void showCommonDialog(Context context, String title, String content, String okBtnStr, String cancelStr, Boolean justText, Cofirm confirmCb) {
        CommonDialog commonDialog = new CommonDialog(context);
        commonDialog.setMessage(content);
        commonDialog.setTitleText(title);
        commonDialog.setHideButtons(justText);
        commonDialog.setPositiveText(okBtnStr);
        commonDialog.setNegativeText(cancelStr);
        commonDialog.setConfirmListener(v -> {
            commonDialog.dismiss();
            confirmCb.onConfirm(v);
        });
        commonDialog.show();
    }

    /**
     * The three sheet entries map to the switch cases by position, so adding or reordering addItem
     * calls must be mirrored in the cases. Each case checks its app's package, builds that app's
     * route URI from desName, lat and lng, and shows a warning toast when the package is missing
     * or starting the intent throws; the sheet is dismissed after any choice.
     */
    public static void showMapNavigation(Context context, String desName, String lat, String lng) {
        BottomSheet.BottomListSheetBuilder builder = new BottomSheet.BottomListSheetBuilder(context);
        builder.addItem("腾讯地图");
        builder.addItem("高德地图");
        builder.addItem("百度地图");
        builder.setIsCenter(true);
        builder.setOnSheetItemClickListener((dialog, itemView, position, title) -> {
            switch (position) {
                case 0:
                    if (isAppInstalled(context, "com.tencent.map")) {
                        try {
                            Uri uri = Uri.parse("qqmap://map/routeplan?type=walk&to=" + desName + "&tocoord=" + lat + "," + lng + "&referer=呼唤");
                            Intent intent = new Intent();
                            intent.setData(uri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            XToastUtils.showWarningToast("请安装腾讯地图");
                        }
                    } else {
                        XToastUtils.showWarningToast("您未安装腾讯地图，请选择其他地图");
                    }
                    break;
                case 1:
                    if (isAppInstalled(context, "com.autonavi.minimap")) {
                        try {
                            Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dname=" + desName + "&dev=0&t=2");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            XToastUtils.showWarningToast("请安装高德地图");
                        }
                    } else {
                        XToastUtils.showWarningToast("您未安装高德地图，请选择其他地图");
                    }
                    break;
                case 2:
                    if (isAppInstalled(context, "com.baidu.BaiduMap")) {
                        try {
                            // Only this URI states a coordinate type, gcj02, for the same lat and
                            // lng given to the other two.
                            Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + desName + "&mode=driving&coord_type=gcj02");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            XToastUtils.showWarningToast("请安装百度地图");
                        }
                    } else {
                        XToastUtils.showWarningToast("您未安装百度地图，请选择其他地图");
                    }
                    break;
            }
            dialog.dismiss();
        });
        builder.build().show();
    }
}
