#!/bin/sh
# Compiles R.java, links the resources at its ids into target/app.apk and checks each id there.
set -e
R=src/main/java/app/fenvovio/ths/R.java
rm -rf target && mkdir target
javac -d target $R
awk '/ class /{t=$5} $3=="int"{n=$4; if(t=="style")gsub("_",".",n); printf "app.fenvovio.ths:%s/%s = 0x%08x\n",t,n,$6}' $R >target/ids.txt
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 link -o target/app.apk -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --stable-ids target/ids.txt target/res.zip
aapt2 dump resources target/app.apk >target/dump.txt
awk 'NR==FNR{d[$2" "$3];next} split($1,a,":") && ($3" "a[2]) in d{p++;next} {f++;print "missing: "$0}
  END{print p+0" passed, "f+0" failed"; exit f>0}' target/dump.txt target/ids.txt
