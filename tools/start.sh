#!/bin/bash
# Starts the stand-in backend and the app (App, then LauncherActivity) under Robolectric, and prints
# the backend's URL and the texts of the first screen. Extra arguments go to Maven (e.g. -o).
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/android-prepare.sh
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false "$@"
