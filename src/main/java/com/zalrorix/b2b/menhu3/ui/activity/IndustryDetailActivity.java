package com.zalrorix.b2b.menhu3.ui.activity;

/**
 * 行业快讯详情: shows a news item's DetailModel as an exhibition's is shown.
 */
public class IndustryDetailActivity extends ExhibitionDetailActivity {
}
