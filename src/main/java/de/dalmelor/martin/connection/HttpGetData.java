package de.dalmelor.martin.connection;

import java.util.ArrayList;

/**
 * The lines an HttpGetTask read, without line terminators.
 */
public class HttpGetData {
	private ArrayList<String> data;

	public HttpGetData(ArrayList<String> data){
		this.data = data;
	}

	public ArrayList<String> getData(){
		return data;
	}
}
