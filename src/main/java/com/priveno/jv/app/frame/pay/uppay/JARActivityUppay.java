/*
 * Activity_Uppay subclass whose text view shows step-by-step Chinese setup notes for the UnionPay
 * SDK jars, while doStartUnionPayPlugin has an empty body, so calling it starts no payment.
 */
package com.priveno.jv.app.frame.pay.uppay;

import android.app.Activity;
import android.widget.TextView;

public class JARActivityUppay extends Activity_Uppay {
	@Override
	public void updateTextView(TextView view) {
		view.setText("接入指南：\n"
				+ "1:拷贝sdkPro目录下的UPPayAssistEx.jar到libs目录下\n"
				+ "2:根据需要拷贝sdkPro/jar/data.bin至工程的assets目录下\n"
				+ "3:根据需要拷贝sdkPro/jar/XXX/XXX.so到libs目录下\n"
				+ "4:根据需要拷贝sdkPro/jar/UPPayPluginExPro.jar到工程的libs目录下\n"
				+ "5:获取tn后通过UPPayAssistEx.startPay(...)方法调用控件"
		);
	}
	@Override
	public void doStartUnionPayPlugin(Activity activity, String tn, String mode) {
	}
}
