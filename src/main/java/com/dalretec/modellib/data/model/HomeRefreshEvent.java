package com.dalretec.modellib.data.model;

/**
 * Bus event: a new API domain has been received, so screens still waiting on a request retry it.
 */
public class HomeRefreshEvent {
}
