/*
 * Background thread that requests the new-games page after the current one.
 */
package com.obbevel.aiwan.view;

class NewGamesLoadThread extends Thread
  {
    final NewGamesLoadMore owner;

    NewGamesLoadThread(NewGamesLoadMore loadMore)
    {
      this.owner = loadMore;
    }

    public void run()
    {
      // The view is reached through the listener's owner field; New_PageNum 2 makes this request
      // page 3.
      owner.owner.engine.loadMoreNewGames(this.owner.owner.handler, "http://service.example/control/gamelist.php?os=android&action=new&page=" + (1 + this.owner.owner.New_PageNum));
    }
  }
