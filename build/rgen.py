"""R helpers for build/prepare.sh.
ids OUT RES...        : values/ids.xml declaring every @+id of the resource folders (aapt v1 fails on a forward @id).
libs RTXT OUT AAR...  : an R class for each library package, with its own symbols and the app's final values."""
import os, re, sys


def ids(out, dirs):
    names = set()
    for d in dirs:
        for root, _, files in os.walk(d):
            for f in files:
                if f.endswith('.xml'):
                    with open(os.path.join(root, f), encoding='utf-8', errors='replace') as fh:
                        names.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', fh.read()))
    with open(out, 'w') as fh:
        fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        fh.writelines('  <item type="id" name="%s"/>\n' % n for n in sorted(names))
        fh.write('</resources>\n')


def libs(rtxt, out, aars):
    app = {}
    with open(rtxt) as fh:
        for line in fh:
            kind, typ, name, value = line.rstrip('\n').split(' ', 3)
            app[(typ, name)] = (kind, value)
    done = set()
    for d in aars:
        lib_txt, manifest = os.path.join(d, 'R.txt'), os.path.join(d, 'AndroidManifest.xml')
        if not os.path.isfile(lib_txt) or os.path.getsize(lib_txt) == 0 or not os.path.isfile(manifest):
            continue
        pkg = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if pkg in done or pkg == 'com.talnolin.cloundlink':
            continue
        done.add(pkg)
        types = {}
        for line in open(lib_txt):
            parts = line.rstrip('\n').split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in app:
                kind, value = app[(parts[1], parts[2])]
                types.setdefault(parts[1], []).append('    public static final %s %s = %s;\n' % (kind, parts[2], value))
        path = os.path.join(out, *pkg.split('.'))
        os.makedirs(path, exist_ok=True)
        with open(os.path.join(path, 'R.java'), 'w') as fh:
            fh.write('package %s;\n\npublic final class R {\n' % pkg)
            for typ, lines in sorted(types.items()):
                fh.write('  public static final class %s {\n' % typ)
                fh.writelines(lines)
                fh.write('  }\n')
            fh.write('}\n')


if __name__ == '__main__':
    if sys.argv[1] == 'ids':
        ids(sys.argv[2], sys.argv[3:])
    else:
        libs(sys.argv[2], sys.argv[3], sys.argv[4:])
