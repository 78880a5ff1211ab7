package com.ixtavio.overseas.ad.api.template;

/**
 * What a template ad request returned: one ad, or a row of icon ads.
 */
public enum TemplateAdType {
    TEMPLATE_TYPE_SINGLE,
    TEMPLATE_TYPE_ICON_ADS
}
