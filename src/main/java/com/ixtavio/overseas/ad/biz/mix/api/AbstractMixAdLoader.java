package com.ixtavio.overseas.ad.biz.mix.api;

/**
 * Base of the loaders that request mixed ads for one ad position.
 */
public abstract class AbstractMixAdLoader {
}
