/*
 * Subtype of the native loader contract that adds no methods.
 */
package com.ixtavio.overseas.ad.entry.nv.interapi;

public interface ITemplateAdsListLoader extends INativeAdLoader {

}
