/*
 * Async counterpart of Service. Each method has the same parameters plus a callback that receives
 * the synchronous method's return type once the server responds.
 */
package com.talrarex.gwt.PzModule.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.HashMap;

public interface ServiceAsync {
	void PobierzPZzBazy(String NumerDostawcy, String Spolka, String proccessID, AsyncCallback<HashMap<String,String[][]>> async);

	void PrzeladujPz(HashMap<String, String> mapa_zmiennych, HashMap<String, String> mapa_filtrow, AsyncCallback<HashMap<String,String[][]>> async);

	void ZamknijPodgladPZ(ArrayList<HashMap<String, String>> listaPart, HashMap<String, String> mapa, String ContextPath, boolean zapisz, boolean przekroczonaTolerancja, AsyncCallback<String> async);
}
