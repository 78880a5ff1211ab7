package com.coloros.calendar.app.cloudconfig

/**
 * One row of the cloud's "ad_config" table (AdConfigDataService). The service is registered with
 * the cloud config and no code reads a field of it, so the row carries none.
 */
class AdConfigDataEntity
