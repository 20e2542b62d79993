package com.talrarex.gwt.PzModule.client;

import com.gwtext.client.widgets.MessageBox;

class AkceptujListenerConfirm2 implements MessageBox.ConfirmCallback {
	final AkceptujListener akceptujListener;

	AkceptujListenerConfirm2(AkceptujListener o) {
		akceptujListener = o;
	}

	public void execute(String btnID) {
		if (btnID.compareTo("yes") == 0) {
			funkcje_serwerowe.zamknij_strone(true, true);
		}
	}
}
