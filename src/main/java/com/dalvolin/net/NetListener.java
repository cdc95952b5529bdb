/*
 * Callback for a server reply, tagged with the action of the request it answers.
 */
package com.dalvolin.net;

public interface NetListener<T> {
	void onSuccess(NetWorkAction action, T response);
}
