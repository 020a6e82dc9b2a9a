// Stands in for the PolyUnion ad SDK's CAdInfo (com.open.ad.polyunion; not served here; no ads).
package com.open.ad.polyunion.bean;

/**
 * Information on an ad being shown. The stand-in SDK never shows one, so none is ever made.
 */
public class CAdInfo {
}
