/*
 * T is the type of the result handed to onTaskComplete.
 */
package com.garsario.adunion.mix;

/**
 * Steps of a background task: entered, then completed with its result.
 */
public interface JoyAdTaskListener<T> {

	void onEntryTask();

	void onTaskComplete(T result);
}
