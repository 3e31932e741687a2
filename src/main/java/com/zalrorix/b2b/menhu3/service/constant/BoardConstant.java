package com.zalrorix.b2b.menhu3.service.constant;

/**
 * Board constants shared by the search screens; BaseSearchFragment implements it and uses none yet.
 */
public interface BoardConstant {
}
