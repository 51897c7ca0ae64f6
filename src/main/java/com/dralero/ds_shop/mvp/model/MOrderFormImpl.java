/*
 * Declares a model class that adds no members to BaseModel.
 */
package com.dralero.ds_shop.mvp.model;

import com.dralero.ds_shop.mvp.base.BaseModel;

public class MOrderFormImpl extends BaseModel {
}
