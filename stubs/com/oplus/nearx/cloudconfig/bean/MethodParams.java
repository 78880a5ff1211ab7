// Stand-in for the remote config SDK's MethodParams (com.oplus.nearx.cloudconfig.bean): the parsed parameters
// of a config service method, handed to a CallAdapter.
package com.oplus.nearx.cloudconfig.bean;

public class MethodParams {
}
