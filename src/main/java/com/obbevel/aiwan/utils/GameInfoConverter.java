/*
 * Copies a game's install URL, id, name, install name, size, version, date and icon into a new
 * download record. version_code is set after construction.
 */
package com.obbevel.aiwan.utils;

import com.obbevel.aiwan.db.DisplayInfo;
import com.obbevel.aiwan.engine.bean.GameInfo;

/**
 * 游戏信息转为下载记录
 */
public class GameInfoConverter {
	/**
	 * 包名为主键，状态为0；context、textView等由调用者设置
	 */
	public static DisplayInfo toDisplayInfo(GameInfo game) {
		DisplayInfo info = new DisplayInfo(null, null, game.getInstall_url(), game.getId(), game.getName(), null,
				game.getInstall_name(), game.getFile_size(), game.getVersion(), 0, game.getCreate_date(), game.getIcon());
		info.setVersion_code(game.getVersion_code());
		return info;
	}
}
