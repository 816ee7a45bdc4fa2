/*
 * Builds the app's custom dialogs. createDialog inflates a layout into a themed Dialog that logs
 * show failures and skips dismissal when its window is detached; the other builders fill in text
 * and wire buttons on top of it. requestMissingPermission uses createConfirmDialog to send the
 * user to app settings. showConfirmDialog edits a device number, validates it, and sends it as two
 * UDP datagrams to the loopback address, using IntToBytes to pack the number in little-endian
 * order.
 */
package yk.juejin.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import yk.juejin.R;

public class DialogUtil {
    /**
     * 创建一个带“确定”“取消”按钮的自定义对话框
     *
     * @param context                       上下文
     * @param content                       对话框要显示的内容
     * @param positiveBtnText               确定按钮要显示的字符串
     * @param positiveBtnClickListener      确定按钮额外的点击事件，为null时就只有取消对话框的功能
     */
    public static Dialog createConfirmDialog(final Context context, String content, String positiveBtnText, final View.OnClickListener positiveBtnClickListener) {
        // Width is the portrait screen width in dp minus 100 dp. Example:
        // 1080 px at density 3 gives 360 dp, so the width is 260 dp.
        final Dialog dialog = createDialog(context, R.layout.dialog_confirm2, (int) (ScreenUtil.px2dp(context, ScreenUtil.getWidthPixelInPortrait(context)) - 100f), ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) dialog.findViewById(R.id.content_tv)).setText(content);
        dialog.findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button positiveBtn = dialog.findViewById(R.id.positive_btn);
        positiveBtn.setText(positiveBtnText);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the extra listener, so a null listener simply closes
                // the dialog.
                dialog.dismiss();
                if (positiveBtnClickListener != null)
                    positiveBtnClickListener.onClick(v);
            }
        });

        return dialog;
    }

    /**
     * 创建一个带“确定”“取消”按钮的自定义对话框
     *
     * @param context                       上下文
     * @param content                       对话框要显示的内容
     * @param positiveBtnStringRes          确定按钮要显示的字符串的资源id，为-1时按钮显示为：确定
     * @param positiveBtnClickListener      确定按钮额外的点击事件，为null时就只有取消对话框的功能
     */
    public static Dialog createConfirmDialog(final Context context, String content, int positiveBtnStringRes, final View.OnClickListener positiveBtnClickListener) {
        // The -1 sentinel selects R.string.confirm. Any other value is looked up as a string
        // resource, so an unknown id makes getString throw.
        return createConfirmDialog(context, content, context.getString(positiveBtnStringRes == -1 ? R.string.confirm : positiveBtnStringRes), positiveBtnClickListener);
    }

    /**
     * 如果app缺失某项权限，会弹出一个对话框，提示用户需要去设置哪项权限
     *
     * @param context           上下文
     * @param whatPermission    权限名称，如“存储空间”，“相机”
     */
    public static void requestMissingPermission(final Context context, String whatPermission) {
        // request_permission is used as a format pattern with whatPermission filling its
        // placeholder; the positive button shows the R.string.set text.
        Dialog dialog = createConfirmDialog(context, String.format(context.getString(R.string.request_permission), whatPermission), R.string.set,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtil.jumpAppSettings(context);
                    }
                });
        // Turns off the back-key cancel that createDialog enables, so the dialog closes only
        // through one of its two buttons.
        dialog.setCancelable(false);

        dialog.show();
    }
    /**
     * 把int按小端序写入bytes从index开始的4个字节
     */
    static void IntToBytes(int value, byte[] bytes, int index) {
        // Example: value 258 (0x00000102) writes 0x02, 0x01, 0x00, 0x00 starting at index. Slots
        // index through index+3 must exist, or an ArrayIndexOutOfBoundsException is thrown.
        bytes[index] = (byte) (value & 0xFF);
        bytes[index + 1] = (byte) ((0xFF00 & value) >> 8);
        bytes[index + 2] = (byte) ((0xFF0000 & value) >> 16);
        // For a negative value the shift is arithmetic, but the byte cast keeps only the low eight
        // bits, which hold the value's top byte either way.
        bytes[index + 3] = (byte) ((0xFF000000 & value) >> 24);
    }
    public static Dialog showConfirmDialog(final Context context, final String content, final View.OnClickListener positiveBtnClickListener) {
        // Uses a 54 dp margin on each side. On a screen 360 dp wide, the width is 360 - 108 + 0.5,
        // truncated to 252 dp.
        final Dialog dialog = createDialog(context, R.layout.dialog_confirm,54);
        ((EditText) dialog.findViewById(R.id.editText)).setText(content);
        dialog.findViewById(R.id.negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        View positiveBtn = dialog.findViewById(R.id.positive_btn);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = ((EditText) dialog.findViewById(R.id.editText)).getText().toString();//获取输入框的内容
                // Checks run in order: empty, unchanged, not an int, outside 1 to 998. Each
                // failure shows a toast and returns, leaving the dialog open.
                if (s.isEmpty()){
                    Toast.makeText(context,"请输入要修改的设备编号，设备编号不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Compares strings, so an entry of "07" against content "7" passes this check even
                // though both parse to 7.
                if (s.equals(content)){
                    Toast.makeText(context,"请输入新的设备编号！",Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // A non-numeric or out-of-int-range entry throws here. The outer catch
                    // shows the same error toast and keeps the dialog open.
                    final int phoneId = Integer.parseInt(s);//把字符串转化成数字
                    if(!(phoneId > 0 && phoneId < 999)){
                        Toast.makeText(context,"输入的编号有误！编号必须大于0且小于999！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The socket work runs on its own thread because Android rejects network calls
                    // on the main thread, where this click handler runs.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DatagramSocket udpsocket = null;
                            try {
                                byte[] msgID = new byte[1];//消息id
                                byte[] mod_phone_id_msg = new byte[4];//创建一个变量用来传输修改的消息
                                // The receiver gets a one-byte message id 't' first, then the
                                // four-byte number. Both datagrams go from the same socket to the
                                // same port on the loopback address.
                                msgID[0] = (byte)'t';
                                IntToBytes(phoneId,mod_phone_id_msg,0);
                                udpsocket = new DatagramSocket();
                                DatagramPacket udp_send_packet_head = new DatagramPacket(
                                        msgID,
                                        msgID.length,
                                        InetAddress.getByName("127.0.0.1"),
                                        13133
                                );
                                DatagramPacket udp_send_packet = new DatagramPacket(
                                        mod_phone_id_msg,
                                        mod_phone_id_msg.length,
                                        InetAddress.getByName("127.0.0.1"),
                                        13133
                                );
                                udpsocket.send(udp_send_packet_head);//发送消息id
                                udpsocket.send(udp_send_packet);//发送修改的数据
                            }catch (Exception e){
                                // A send failure is only printed. The click handler does not wait
                                // for this thread, so the dialog may already be dismissed and the
                                // listener called.
                                e.printStackTrace();
                            }finally {
                                // udpsocket is null only if the socket constructor threw;
                                // otherwise the socket is closed after both sends or after a
                                // failure.
                                if (udpsocket != null)
                                    udpsocket.close();
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context,"输入的编号有误！编号必须大于0且小于999！",Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                if (positiveBtnClickListener != null)
                    positiveBtnClickListener.onClick(v);
            }
        });

        return dialog;
    }

    /**
     * MATCH_PARENT and WRAP_CONTENT are negative, so the four-argument overload keeps them as
     * layout constants instead of converting them from dp.
     */
    public static Dialog createDialog(Context context, int layoutRes) {
        return createDialog(context, layoutRes, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressWarnings({"SuspiciousNameCombination", "RedundantCast"})
    public static Dialog createDialog(Context context, int layoutRes, int horizontalSideMarginDpValue) {
        // Converts the screen width to dp, subtracts the margin twice, adds 0.5 and truncates. A
        // margin over half the screen width yields zero or a negative number, which the next
        // overload passes on unchanged.
        return createDialog(context, layoutRes, (int) (ScreenUtil.px2dp(context, ScreenUtil.getWidthPixel(context)) - horizontalSideMarginDpValue * 2 + 0.5F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static Dialog createDialog(Context context, int layoutRes, int widthDpValue, int heightDpValue) {
        Dialog dialog = new Dialog(context, R.style.MyDialog) {
            @Override
            public void show() {
                // WindowManager throws BadTokenException when the context's window is no longer
                // valid; here the exception goes to LogX.e and does not end the app.
                try {
                    super.show();
                } catch (WindowManager.BadTokenException e) {
                    LogX.e(e);
                }
            }

            @Override
            public void dismiss() {
                // View.isAttachedToWindow exists from API 19, so older systems use ViewCompat for
                // the same check. A dialog whose decor view is detached is left as it is, without
                // an error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (getWindow().getDecorView().isAttachedToWindow()) {
                        super.dismiss();
                    }
                } else {
                    if (ViewCompat.isAttachedToWindow(getWindow().getDecorView())) {
                        super.dismiss();
                    }
                }
            }
        };

        // With a null parent, the layout root's own layout parameters are not applied, so the size
        // comes from the setLayout call below.
        dialog.setContentView(LayoutInflater.from(context).inflate(layoutRes, null));
        Window window = dialog.getWindow();
        // Positive values are dp and get converted to px. Zero and negative values pass through
        // unchanged as layout constants such as MATCH_PARENT and WRAP_CONTENT.
        window.setLayout(widthDpValue > 0 ? ScreenUtil.dp2px(context, widthDpValue) : widthDpValue, heightDpValue > 0 ? ScreenUtil.dp2px(context, heightDpValue) : heightDpValue);
        window.setGravity(Gravity.CENTER);
        // Touches outside never close the dialog; the back key does unless a caller turns cancel
        // off.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        return dialog;
    }
}
