/*
 * Declares a BaseModel subtype that adds no fields or methods of its own.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;

public class MAddBankCardImpl extends BaseModel {
}
