package com.github.kr328.clash.service;

/**
 * Mapper of the service module, which has no data-binding layouts either.
 */
public class DataBinderMapperImpl extends com.github.kr328.clash.common.DataBinderMapperImpl {
}
