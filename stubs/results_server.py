#!/usr/bin/env python3
"""Stand-in for the app's results server (see README): answers what the app GETs, from a data file.

The app's URLs name hosts that can't be reached here, so the app is pointed at this server as its
HTTP proxy (http.proxyHost/http.proxyPort): request lines then hold the whole URL, and any host is
answered alike. The data file is read at every request, so a changed file changes the answers:
  /loto_usa_api/Api/getLastFlorida  [{game: [its newest draw, with jackpot and prochain_tirage]}]
  /loto_usa_api/Api/getAll<Name>    that game's draws, newest first
  /loto_usa_api/Api/getPrize<Name>  that game's prize tiers
where the game is <Name> without "Florida_", lower-cased (getAllPower_ball: power_ball). Anything
else, or a game the file lacks, gets 404.

Usage: results_server.py PORT DATA_FILE   (port 0 takes a free one; the port is printed first)
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit

API = "/loto_usa_api/Api/"


def newest_first(draws):
    return sorted(draws, key=lambda draw: draw["tirage_du"], reverse=True)


def answer(games, call):
    if call == "getLastFlorida":
        latest = {}
        for key, game in games.items():
            draws = newest_first(game["draws"])[:1]
            latest[key] = [dict(draw, **{field: game[field] for field in ("jackpot", "prochain_tirage")
                                         if field in game}) for draw in draws]
        return [latest]
    for verb, field in (("getAll", "draws"), ("getPrize", "prizes")):
        if call.startswith(verb):
            game = games.get(call[len(verb):].removeprefix("Florida_").lower(), {})
            if field in game:
                return newest_first(game[field]) if field == "draws" else game[field]
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = urlsplit(self.path).path
        with open(self.server.data_file, encoding="utf-8") as data:
            body = answer(json.load(data), path[len(API):]) if path.startswith(API) else None
        if body is None:
            self.send_error(404)
            return
        content = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(content)))
        self.end_headers()
        self.wfile.write(content)

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    server.data_file = sys.argv[2]
    print(server.server_address[1], flush=True)
    server.serve_forever()
