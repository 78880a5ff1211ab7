package garsatia.app.app_card

import garsatia.app.CardLoadCallback

/***
 * @description 桌面内部卡片加载的回调
 */
interface AppCardLoadCallback : CardLoadCallback
