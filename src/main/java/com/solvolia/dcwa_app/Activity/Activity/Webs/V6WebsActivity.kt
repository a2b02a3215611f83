package com.solvolia.dcwa_app.Activity.Activity.Webs

/**
 * Shows the content page of a case or handbook item: extra "id" is its page URL (wid), "title"
 * its title; callers also pass "img", "type" (Int) and "mid" (menu id).
 */
class V6WebsActivity : AgentWebActivity()
